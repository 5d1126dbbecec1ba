// Stands in for Kotlin's RangesKt.coerceIn and AndroidX savedstate's findViewTreeSavedStateRegistryOwner.
package unnamed;

import android.view.View;

import kotlin.ranges.RangesKt;

public final class Tools {
    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static Object findSavedStateRegistryOwner(View view) {
        return LifecycleOwnerLookup.findTag(view, 2131034231);
    }
}
