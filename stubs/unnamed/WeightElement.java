// Stands in for Compose's LayoutWeightElement: the node's weight in its row or column.
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

public final class WeightElement implements UiModifier {
    public final float weight;
    public final boolean fill;

    public WeightElement(float weight, boolean fill) {
        this.weight = weight;
        this.fill = fill;
    }

    @Override
    public void applyTo(View view) {
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = weight;
    }
}
