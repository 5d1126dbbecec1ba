// Stands in for Compose's LayoutNode: its id, whether it is placed, its owner.
package unnamed;

public final class LayoutNode {
    public int id;
    public boolean isPlaced;
    public Object owner;
}
