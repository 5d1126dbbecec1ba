// Stands in for Compose's LazyLayoutItemReusePolicy wrapper around the item content.
package unnamed;

public final class ContentWrapper {
    public final ScopedContent content;

    public ContentWrapper(ScopedContent content) {
        this.content = content;
    }
}
