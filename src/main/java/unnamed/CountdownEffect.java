/*
 * Effect body for the start countdown. When a count is set, it schedules one step a second later
 * through the effect scope.
 */
package unnamed;

import android.content.Context;

import ru.dravelor.mobile.MainActivity;

public final class CountdownEffect implements BinaryFunction {
	final MainActivity activity;
	final Context context;
	final MutableValue countdown;
	final MutableValue settings;

	public CountdownEffect(MainActivity activity, Context context, MutableValue countdown, MutableValue settings, Object continuation) {
		this.activity = activity;
		this.context = context;
		this.countdown = countdown;
		this.settings = settings;
	}

	@Override
	public Object invoke(Object scope, Object unused) {
		Integer seconds = (Integer) countdown.getValue();
		if (seconds != null) {
			((EffectScope) scope).after(1000, () -> {
				// For example, 3 becomes 2 and then 1. At 1 the count is cleared and the recorder
				// service starts with the current settings.
				if (seconds > 1) {
					countdown.setValue(seconds - 1);
				} else {
					countdown.setValue(null);
					MainActivity.startRecorderService(activity, context, (RecordingSettings) settings.getValue());
				}
			});
		}
		return UnitValue.INSTANCE;
	}
}
