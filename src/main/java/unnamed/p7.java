package unnamed;

public final class p7 implements NullaryFunction {
	final MutableValue dialog;

	public p7(MutableValue dialog, int kind) {
		this.dialog = dialog;
	}

	@Override
	public Object invoke() {
		dialog.setValue(false);
		return UnitValue.INSTANCE;
	}
}
