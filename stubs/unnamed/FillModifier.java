// Stands in for Compose's FillElement: the node takes its parent's whole width.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class FillModifier implements UiModifier {
    @Override
    public void applyTo(View view) {
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
