/*
 * Returns the unit value and has no other effect.
 */
package unnamed;

public final class NoOpLambda implements NullaryFunction {
	public NoOpLambda(int kind) {
	}

	@Override
	public Object invoke() {
		return UnitValue.INSTANCE;
	}
}
