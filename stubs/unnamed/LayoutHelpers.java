// Stands in for Compose's PaddingKt and Arrangement.Start.
package unnamed;

import android.view.Gravity;
import android.view.View;

public final class LayoutHelpers {
    public static final int startArrangement = Gravity.START;

    public static UiModifier padding(UiModifier modifier, float horizontal, float vertical) {
        // Padding overwrites the view's padding, so a second padding replaces the first instead of
        // adding to it as in Compose.
        return modifier.then(view -> view.setPadding(px(view, horizontal), px(view, vertical), px(view, horizontal), px(view, vertical)));
    }

    static int px(View view, float dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }
}
