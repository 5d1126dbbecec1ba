// Stands in for a lazy layout's measure step: composes one item.
package unnamed;

public interface MeasureCallback {
    void measure(UiComposer composer, Object item);
}
