// Stands in for Compose's RectManager: rect flags by id, the callbacks, whether it is dirty.
package unnamed;

public final class RectManager {
    public final IntObjectMap rects = new IntObjectMap();
    public final ThrottledCallbacks callbacks = new ThrottledCallbacks();
    public boolean isDirty;

    public void dispatchCallbacks() {
        // Only clears the flag and runs no callbacks, unlike Compose's RectManager.
        isDirty = false;
    }
}
