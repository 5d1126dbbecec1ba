/*
 * Closes the dialog by setting its flag to false, and returns the unit value.
 */
package unnamed;

public final class DismissLambda implements NullaryFunction {
	final MutableValue dialog;

	public DismissLambda(MutableValue dialog, int kind) {
		this.dialog = dialog;
	}

	@Override
	public Object invoke() {
		dialog.setValue(false);
		return UnitValue.INSTANCE;
	}
}
