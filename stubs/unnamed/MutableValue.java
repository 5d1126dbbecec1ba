// Stands in for Compose's MutableState.
package unnamed;

public interface MutableValue extends ReadableValue {
    void setValue(Object value);
}
