// Stands in for AndroidX lifecycle's findViewTreeLifecycleOwner: the owner tagged on the view or an ancestor.
package unnamed;

import android.view.View;

public final class LifecycleOwnerLookup {
    public static Object find(View view) {
        return findTag(view, 2131034228);
    }

    static Object findTag(View view, int key) {
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            Object owner = ((View) at).getTag(key);
            if (owner != null) return owner;
        }
        return null;
    }
}
