// Stands in for Compose's SubcomposeLayoutState.
package unnamed;

public final class ContentStateHolder {
    public final ContentWrapper wrapper;

    public ContentStateHolder(ContentWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
