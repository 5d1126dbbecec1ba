// Stands in for Compose's State.
package unnamed;

public interface ReadableValue {
    Object getValue();
}
