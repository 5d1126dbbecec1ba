// Stands in for Compose's Modifier: here each element applies itself to the node's Android view.
package unnamed;

import android.view.View;

public interface UiModifier {
    void applyTo(View view);

    default UiModifier then(UiModifier next) {
        return view -> {
            applyTo(view);
            next.applyTo(view);
        };
    }
}
