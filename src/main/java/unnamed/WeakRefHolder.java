/*
 * A weak reference with no extra behaviour; its referent can still be garbage-collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakRefHolder extends WeakReference {
    public WeakRefHolder(Object referent) {
        super(referent);
    }
}
