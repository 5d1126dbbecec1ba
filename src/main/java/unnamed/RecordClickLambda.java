/*
 * Sets the dialog flag to true and returns the unit value, so a tap opens the dialog instead of
 * recording directly.
 */
package unnamed;

import android.content.Context;

import ru.dravelor.mobile.MainActivity;

public final class RecordClickLambda implements NullaryFunction {
	final MutableValue dialog;

	public RecordClickLambda(Context context, MainActivity activity, MutableValue settings, MutableValue dialog, int kind) {
		this.dialog = dialog;
	}

	@Override
	public Object invoke() {
		dialog.setValue(true);
		return UnitValue.INSTANCE;
	}
}
