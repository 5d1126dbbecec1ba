// Stands in for Compose's ColumnMeasurePolicy.
package unnamed;

public final class ColumnPolicy extends LinearPolicy {
    public ColumnPolicy(int gravity) {
        super(android.widget.LinearLayout.VERTICAL, gravity);
    }
}
