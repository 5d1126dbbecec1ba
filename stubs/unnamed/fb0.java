// Stands in for Compose's Modifier.Node under its short name: d is the node itself, w0/x0 attach and detach.
package unnamed;

public abstract class fb0 {
    public fb0 d = this;
    public x30 layout;

    public void w0() {
    }

    public void x0() {
    }
}
