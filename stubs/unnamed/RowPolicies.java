// Stands in for Compose's RowKt.rowMeasurePolicy.
package unnamed;

public final class RowPolicies {
    public static RowPolicy create(int arrangement, VerticalAlignment alignment, UiComposer composer, int changed) {
        return new RowPolicy(arrangement | alignment.gravity);
    }
}
