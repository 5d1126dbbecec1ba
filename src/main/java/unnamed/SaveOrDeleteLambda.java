/*
 * Handles one of two callbacks, chosen by which constructor built it. One stores new recording
 * settings in the shared state and in private preferences. The other deletes a recording through
 * the content resolver and reloads the list. Every call returns the unit value.
 */
package unnamed;

import android.content.Context;

import ru.dravelor.mobile.MainActivity;

public final class SaveOrDeleteLambda implements UnaryFunction {
	final Context context;
	final MutableValue state;
	/**
	 * 0 for the settings constructor and 1 for the recordings one; any value but 0 takes the
	 * delete branch.
	 */
	final int kind;

	public SaveOrDeleteLambda(Context context, MutableValue settings) {
		this.context = context;
		state = settings;
		kind = 0;
	}

	public SaveOrDeleteLambda(MutableValue recordings, Context context, MainActivity activity) {
		this.context = context;
		state = recordings;
		kind = 1;
	}

	@Override
	public Object invoke(Object value) {
		switch (kind) {
			case 0:
				RecordingSettings s = (RecordingSettings) value;
				state.setValue(s);
				context.getSharedPreferences("recorder-settings", Context.MODE_PRIVATE).edit().putInt("scale", s.scalePercent).putInt("fps", s.frameRate)
						.putInt("bitrate", s.bitrateMbps).putBoolean("mic", s.microphone).putBoolean("systemAudio", s.systemAudio)
						.putInt("countdown", s.countdownSeconds).apply();
				break;
			default:
				context.getContentResolver().delete(((RecordingItem) value).uri, null, null);
				state.setValue(MainActivity.loadRecordings(context));
		}
		return UnitValue.INSTANCE;
	}
}
