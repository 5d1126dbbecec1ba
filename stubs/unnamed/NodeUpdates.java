// Stands in for Compose's Updater: node updates go through the applier.
package unnamed;

public final class NodeUpdates {
    public static void set(UiComposer composer, NodeSetter setter, Object value) {
        composer.applier.applyChanges(setter, value);
    }

    public static void setKeyHash(UiComposer composer, Integer hash, NodeSetter setter) {
        composer.applier.applyChanges(setter, hash);
    }

    public static void runCallback(UiComposer composer, NodeCallback callback) {
        composer.applier.applyChanges(callback, null);
    }
}
