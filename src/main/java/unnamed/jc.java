package unnamed;

import android.content.Context;

import ru.dravelor.mobile.MainActivity;

public final class jc implements BinaryFunction {
	final MainActivity activity;
	final Context context;
	final id0 serviceActive;
	final id0 settings;
	final id0 countdown;

	public jc(MainActivity activity, Context context, id0 serviceActive, id0 settings, id0 countdown, Object continuation) {
		this.activity = activity;
		this.context = context;
		this.serviceActive = serviceActive;
		this.settings = settings;
		this.countdown = countdown;
	}

	@Override
	public Object invoke(Object scope, Object unused) {
		if ((Boolean) serviceActive.getValue()) {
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
