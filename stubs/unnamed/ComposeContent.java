// Stands in for Compose's ComposableLambdaImpl: a composable block run in its own group.
package unnamed;

public final class ComposeContent implements BinaryFunction {
    public final int key;
    public final boolean tracked;
    public final BinaryFunction block;

    public ComposeContent(int key, boolean tracked, BinaryFunction block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ((UiComposer) composer).startReplaceGroup(key);
        block.invoke(composer, changed);
        ((UiComposer) composer).endGroup(false);
        return UnitValue.INSTANCE;
    }
}
