package unnamed;

public final class u1 implements NullaryFunction {
	public u1(int kind) {
	}

	@Override
	public Object invoke() {
		return UnitValue.INSTANCE;
	}
}
