/*
 * With kind 2, returns the state's value; with any other kind, flips a Boolean state and returns
 * the unit value.
 */
package unnamed;

public final class ValueLambda implements NullaryFunction {
    public final MutableValue state;
    public final int kind;

    public ValueLambda(MutableValue state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 2) return state.getValue();
        state.setValue(!(Boolean) state.getValue());
        return UnitValue.INSTANCE;
    }
}
