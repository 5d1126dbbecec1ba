/*
 * One callback with two behaviours chosen by kind. Kind 2 closes the confirm dialog and asks the
 * activity for capture and permissions with the current settings. Any other kind registers a
 * lifecycle observer that reloads recordings on resume, and returns a disposer that removes it.
 * The two constructors fill first, second and state differently for these two cases.
 */
package unnamed;

import android.content.Context;

import ru.dravelor.mobile.MainActivity;

public final class ConfirmOrResumeLambda implements UnaryFunction {
	final Object first;
	final Object second;
	final MutableValue state;
	final int kind;

	public ConfirmOrResumeLambda(Context context, MainActivity activity, MutableValue dialog, MutableValue settings, int kind) {
		first = activity;
		second = settings;
		state = dialog;
		this.kind = kind;
	}

	public ConfirmOrResumeLambda(LifecycleOwner owner, MainActivity activity, Context context, MutableValue recordings, int kind) {
		first = owner;
		second = context;
		state = recordings;
		this.kind = kind;
	}

	@Override
	public Object invoke(Object value) {
		switch (kind) {
			case 2:
				state.setValue(false);
				((MainActivity) first).requestCaptureAndPermissions((RecordingSettings) ((MutableValue) second).getValue());
				return UnitValue.INSTANCE;
			default:
				Lifecycle lifecycle = ((LifecycleOwner) first).getLifecycle();
				UnaryFunction observer = event -> {
					if (event == Lifecycle.Event.ON_RESUME) state.setValue(MainActivity.loadRecordings((Context) second));
					return UnitValue.INSTANCE;
				};
				lifecycle.observers.add(observer);
				return (DisposableResult) () -> lifecycle.observers.remove(observer);
		}
	}
}
