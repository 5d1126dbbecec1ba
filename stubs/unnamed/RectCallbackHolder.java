// Stands in for the Compose holder a rect-aware node takes while attached: its node, and the callback it waits for.
package unnamed;

public final class RectCallbackHolder {
    public Object node;
    public Object callback;
}
