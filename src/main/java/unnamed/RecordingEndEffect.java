/*
 * Effect body that, once recording is false, reloads the recording list and shows the saved file
 * name once.
 */
package unnamed;

import android.content.Context;

import ru.dravelor.mobile.MainActivity;

public final class RecordingEndEffect implements BinaryFunction {
	final boolean recording;
	final Context context;
	final MutableValue recordings;

	public RecordingEndEffect(boolean recording, MainActivity activity, Context context, MutableValue recordings, Object continuation) {
		this.recording = recording;
		this.context = context;
		this.recordings = recordings;
	}

	@Override
	public Object invoke(Object scope, Object unused) {
		if (!recording) {
			recordings.setValue(MainActivity.loadRecordings(context));
			Object name = RecorderState.savedFileName.getValue();
			if (name != null) {
				Toaster.show(context, "Сохранено: " + name);
				// The name is cleared after the toast, so a later run does not repeat it.
				RecorderState.savedFileName.setValue(null);
			}
		}
		return UnitValue.INSTANCE;
	}
}
