// Stands in for Compose's LazyLayoutItemContentFactory: the scope and the item provider.
package unnamed;

public final class ScopedContent {
    public final ChildScope scope;
    public final NullaryFunction itemProvider;

    public ScopedContent(ChildScope scope, NullaryFunction itemProvider) {
        this.scope = scope;
        this.itemProvider = itemProvider;
    }
}
