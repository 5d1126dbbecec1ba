// Stands in for Compose's ComposableLambdaImpl: a composable block run in its own group.
package unnamed;

public final class ComposeContent implements jw {
    public final int key;
    public final boolean tracked;
    public final jw block;

    public ComposeContent(int key, boolean tracked, jw block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    @Override
    public Object d(Object composer, Object changed) {
        ((UiComposer) composer).startReplaceGroup(key);
        block.d(composer, changed);
        ((UiComposer) composer).endGroup(false);
        return l71.a;
    }
}
