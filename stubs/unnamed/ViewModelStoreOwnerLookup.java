// Stands in for AndroidX lifecycle's findViewTreeViewModelStoreOwner.
package unnamed;

import android.view.View;

public final class ViewModelStoreOwnerLookup {
    public static Object find(View view) {
        return LifecycleOwnerLookup.findTag(view, 2131034232);
    }
}
