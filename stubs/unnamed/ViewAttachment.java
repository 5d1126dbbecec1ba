// Stands in for Compose's PrefetchScheduler.
package unnamed;

public interface ViewAttachment {
}
