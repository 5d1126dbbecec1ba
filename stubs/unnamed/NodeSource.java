// Stands in for Compose's LazyLayoutPrefetchState.
package unnamed;

public interface NodeSource {
}
