// Stands in for Compose's DisposableEffectImpl: runs the effect once remembered, disposes its result once forgotten.
package unnamed;

public final class DisposableEffectHolder implements RememberObserver {
    private final UnaryFunction effect;
    private Object result;

    public DisposableEffectHolder(UnaryFunction effect) {
        this.effect = effect;
    }

    @Override
    public void onRemembered() {
        result = effect.invoke(this);
    }

    @Override
    public void onForgotten() {
        if (result instanceof DisposableResult) ((DisposableResult) result).dispose();
    }
}
