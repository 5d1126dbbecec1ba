// Stands in for Compose's ThrottledCallbacks.Entry: next is the next handle for the same id.
package unnamed;

public final class RectHandle {
    private final ThrottledCallbacks registry;
    private final int id;
    public RectHandle next;

    /**
     * The node and callback are dropped here, so the handle can only unlink itself, while
     * Compose's entry keeps both.
     */
    public RectHandle(ThrottledCallbacks registry, int id, RectAwareNode node, RectCallback callback) {
        this.registry = registry;
        this.id = id;
    }

    public void unregister() {
        RectHandle at = (RectHandle) registry.handlesById.get(id);
        if (at == this) {
            registry.handlesById.put(id, next);
            return;
        }
        for (; at != null; at = at.next) {
            if (at.next == this) {
                at.next = next;
                return;
            }
        }
    }
}
