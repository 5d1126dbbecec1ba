/*
 * Acts each time the service-active flag is found true. It clears the flag, then either starts a
 * countdown from the saved settings or, when that countdown is 0 or less, starts the recorder
 * service at once.
 */
package unnamed;

import android.content.Context;

import ru.dravelor.mobile.MainActivity;

public final class ServiceActiveEffect implements BinaryFunction {
	final MainActivity activity;
	final Context context;
	final MutableValue serviceActive;
	final MutableValue settings;
	final MutableValue countdown;

	public ServiceActiveEffect(MainActivity activity, Context context, MutableValue serviceActive, MutableValue settings, MutableValue countdown, Object continuation) {
		this.activity = activity;
		this.context = context;
		this.serviceActive = serviceActive;
		this.settings = settings;
		this.countdown = countdown;
	}

	@Override
	public Object invoke(Object scope, Object unused) {
		if ((Boolean) serviceActive.getValue()) {
			// Clearing the flag first keeps a rerun of this effect from starting a second
			// countdown or service.
			serviceActive.setValue(false);
			RecordingSettings current = (RecordingSettings) settings.getValue();
			if (current.countdownSeconds > 0) {
				countdown.setValue(current.countdownSeconds);
			} else {
				MainActivity.startRecorderService(activity, context, current);
			}
		}
		return UnitValue.INSTANCE;
	}
}
