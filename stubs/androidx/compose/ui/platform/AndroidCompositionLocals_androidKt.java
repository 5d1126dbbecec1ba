// Stands in for Compose's Android composition locals: LocalContext, LocalView and LocalLifecycleOwner.
package androidx.compose.ui.platform;

import unnamed.LocalKey;

public final class AndroidCompositionLocals_androidKt {
    public static final LocalKey LocalContext = new LocalKey(null);
    public static final LocalKey LocalView = new LocalKey(null);
    private static final LocalKey lifecycleOwner = new LocalKey(null);

    public static LocalKey getLocalLifecycleOwner() {
        return lifecycleOwner;
    }
}
