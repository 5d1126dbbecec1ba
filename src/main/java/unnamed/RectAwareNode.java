/*
 * A modifier node that, while attached, registers a rect callback for its layout node with the
 * owner's RectManager. onAttach links the node into the shared holder and registers only if the
 * holder already has a callback. registerRect chains a handle under the layout node id and
 * dispatches callbacks, and onDetach clears the holder link and unregisters the handle.
 */
package unnamed;

public final class RectAwareNode extends ModifierNode {
    public RectHandle rectHandle;
    public final RectCallbackHolder holder;

    public RectAwareNode(RectCallbackHolder holder) {
        this.holder = holder;
    }

    public final void registerRect() {
        RectCallback callback = new RectCallback(1, this, this.holder);
        LayoutNode layoutNode = DelegatableNodes.requireLayoutNode(this);
        int nodeId = layoutNode.id;
        RectManager rectManager = ((Owner) LayoutNodes.requireOwner(layoutNode)).getRectManager();
        ThrottledCallbacks registry = rectManager.callbacks;
        IntObjectMap handlesById = registry.handlesById;
        RectHandle handle = new RectHandle(registry, nodeId, this, callback);
        // Handles for one node id form a singly linked chain, and the first handle registered
        // becomes the map entry.
        Object existing = handlesById.get(nodeId);

        if (existing == null) {
            handlesById.put(nodeId, handle);
            existing = handle;
        }

        RectHandle tail = (RectHandle) existing;

        // append the new handle to the end of the chain for this node
        if (tail != handle) {

            while (true) {
                RectHandle next = tail.next;
                if (next == null) {
                    break;
                } else {
                    tail = next;
                }
            }
            tail.next = handle;
        }
        if (DelegatableNodes.requireLayoutNode(this.node).isPlaced) {
            // Marks the rect as present only when the layout node is already placed.
            rectManager.rects.put(nodeId, true);
        }

        // Marks the rect manager dirty before dispatchCallbacks() runs.
        rectManager.isDirty = true;
        rectManager.dispatchCallbacks();
        this.rectHandle = handle;
    }

    @Override
    public final void onAttach() {
        holder.node = this;
        // Registers only once the holder has its callback.
        if (holder.callback != null) {
            registerRect();
        }
    }

    @Override
    public final void onDetach() {
        // Clears the holder only if it still points here, so a newer node that took over the
        // holder keeps its link.
        if (holder.node == this) {
            holder.node = null;
        }

        RectHandle handle = this.rectHandle;
        if (handle != null) {
            handle.unregister();
        }
        this.rectHandle = null;
    }
}
