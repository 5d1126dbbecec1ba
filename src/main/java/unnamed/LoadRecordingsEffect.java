/*
 * Effect body that refreshes the recordings state by reloading the list from the context through
 * MainActivity.loadRecordings.
 */
package unnamed;

import android.content.Context;

import ru.dravelor.mobile.MainActivity;

public final class LoadRecordingsEffect implements BinaryFunction {
	final Context context;
	final MutableValue recordings;

	public LoadRecordingsEffect(MainActivity activity, Context context, MutableValue recordings, Object continuation, int kind) {
		this.context = context;
		this.recordings = recordings;
	}

	@Override
	public Object invoke(Object scope, Object unused) {
		recordings.setValue(MainActivity.loadRecordings(context));
		return UnitValue.INSTANCE;
	}
}
