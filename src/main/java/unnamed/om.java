package unnamed;

import android.content.Context;

import ru.dravelor.mobile.MainActivity;

public final class om implements UnaryFunction {
	final Object first;
	final Object second;
	final id0 state;
	final int kind;

	public om(Context context, MainActivity activity, id0 dialog, id0 settings, int kind) {
		first = activity;
		second = settings;
		state = dialog;
		this.kind = kind;
	}

	public om(h70 owner, MainActivity activity, Context context, id0 recordings, int kind) {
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
				((MainActivity) first).requestCaptureAndPermissions((RecordingSettings) ((id0) second).getValue());
				return UnitValue.INSTANCE;
			default:
				Lifecycle lifecycle = ((h70) first).getLifecycle();
				UnaryFunction observer = event -> {
					if (event == Lifecycle.Event.ON_RESUME) state.setValue(MainActivity.loadRecordings((Context) second));
					return UnitValue.INSTANCE;
				};
				lifecycle.observers.add(observer);
				return (DisposableResult) () -> lifecycle.observers.remove(observer);
		}
	}
}
