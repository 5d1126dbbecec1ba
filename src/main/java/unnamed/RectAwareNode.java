package unnamed;

public final class RectAwareNode extends fb0 {
    public c51 rectHandle;
    public final ra holder;

    public RectAwareNode(ra raVar) {
        this.holder = raVar;
    }

    /**
     * Adds a handle for this node's layout id, chaining it after any handles already stored for
     * that id.
     */
    public final void registerRect() {
        c callback = new c(1, this, this.holder);
        x30 layoutNode = q10.Q(this);
        int nodeId = layoutNode.e;
        ip0 rectManager = ((x3) a40.a(layoutNode)).getRectManager();
        d51 registry = rectManager.b;
        lc0 handlesById = registry.a;
        c51 handle = new c51(registry, nodeId, RectAwareNode.this, callback);
        Object existing = handlesById.b(nodeId);

        // First handle for this id: it becomes the head of the chain, and tail == handle skips the
        // append.
        if (existing == null) {
            handlesById.h(nodeId, handle);
            existing = handle;
        }

        c51 tail = (c51) existing;

        // append the new handle to the end of the chain for this node
        if (tail != handle) {

            // Walks to the last handle so earlier registrations keep their place in the chain.
            while (true) {
                c51 next = tail.d;
                if (next == null) {
                    break;
                } else {
                    tail = next;
                }
            }
            tail.d = handle;
        }
        if (q10.Q(this.d).k) {
            rectManager.a.f(nodeId, true);
        }

        // Marks the rect manager dirty before j() runs.
        rectManager.d = true;
        rectManager.j();
        this.rectHandle = handle;
    }

    @Override
    public final void w0() {
        ra holder = this.holder;
        // This node becomes the holder's current owner even if registration is deferred.
        holder.a = this;
        // Registers only once the holder has b set.
        if (holder.b != null) {
            registerRect();
        }
    }

    @Override
    public final void x0() {
        ra holder = this.holder;
        // Clears ownership only if no newer node has already taken the holder.
        if (holder.a == this) {
            holder.a = null;
        }

        c51 handle = this.rectHandle;
        if (handle != null) {
            handle.b();
        }
        // Reset so a later detach does not release the same handle twice.
        this.rectHandle = null;
    }
}
