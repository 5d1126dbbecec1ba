// Stands in for the PrefetchScheduler a LazyLayoutPrefetchState may bring with it.
package unnamed;

public final class ViewAttachmentOverride {
    public static ViewAttachment current;
}
