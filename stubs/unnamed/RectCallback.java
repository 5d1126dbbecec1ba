// Stands in for a Compose rect-change callback.
package unnamed;

public final class RectCallback {
    public RectCallback(int kind, Object node, Object holder) {
    }
}
