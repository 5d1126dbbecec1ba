// Stands in for Compose's ThrottledCallbacks.Entry under its short name: d is the next handle for the same id.
package unnamed;

public final class c51 {
    private final d51 registry;
    private final int id;
    public c51 d;

    public c51(d51 registry, int id, RectAwareNode node, c callback) {
        this.registry = registry;
        this.id = id;
    }

    public void b() {
        c51 at = (c51) registry.a.b(id);
        if (at == this) {
            registry.a.h(id, d);
            return;
        }
        for (; at != null; at = at.d) {
            if (at.d == this) {
                at.d = d;
                return;
            }
        }
    }
}
