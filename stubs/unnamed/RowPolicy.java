// Stands in for Compose's RowMeasurePolicy.
package unnamed;

public final class RowPolicy extends LinearPolicy {
    public RowPolicy(int gravity) {
        super(android.widget.LinearLayout.HORIZONTAL, gravity);
    }
}
