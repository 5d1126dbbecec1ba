// Stands in for Compose's LayoutNode constructor reference: makes a node's Android view.
package unnamed;

import android.content.Context;

public interface NodeConstructor {
    Object create(Context context);
}
