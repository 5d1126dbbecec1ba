// Stands in for Compose's LayoutNode under its short name: e its id, k whether it is placed.
package unnamed;

public final class x30 {
    public int e;
    public boolean k;
    public Object owner;
}
