// Stands in for Compose's SizeElement (sizeIn); it does not measure, so it applies nothing.
package unnamed;

import android.view.View;

public final class SizeConstraints implements UiModifier {
    public SizeConstraints(float minWidth, float minHeight, float maxWidth, float maxHeight, int defaults) {
    }

    @Override
    public void applyTo(View view) {
    }
}
