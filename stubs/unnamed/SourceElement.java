// Stands in for Compose's TraversablePrefetchStateModifierElement.
package unnamed;

import android.view.View;

public final class SourceElement implements UiModifier {
    public SourceElement(NodeSource source) {
    }

    /**
     * Does nothing; Compose's element attaches a traversable node.
     */
    @Override
    public void applyTo(View view) {
    }
}
