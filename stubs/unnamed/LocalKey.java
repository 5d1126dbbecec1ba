// Stands in for Compose's CompositionLocal: a key whose value comes from the nearest provider.
package unnamed;

public final class LocalKey {
    public final Object defaultValue;

    public LocalKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
