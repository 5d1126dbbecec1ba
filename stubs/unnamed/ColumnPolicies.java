// Stands in for Compose's ColumnKt.columnMeasurePolicy.
package unnamed;

public final class ColumnPolicies {
    public static ColumnPolicy create(HorizontalAlignment alignment, UiComposer composer, int changed) {
        return new ColumnPolicy(alignment.gravity);
    }
}
