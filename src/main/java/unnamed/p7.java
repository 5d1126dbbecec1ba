package unnamed;

public final class p7 implements NullaryFunction {
	final id0 dialog;

	public p7(id0 dialog, int kind) {
		this.dialog = dialog;
	}

	@Override
	public Object invoke() {
		dialog.setValue(false);
		return UnitValue.INSTANCE;
	}
}
