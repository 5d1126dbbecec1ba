// Stands in for Compose's requireOwner.
package unnamed;

public final class LayoutNodes {
    public static Object requireOwner(LayoutNode layout) {
        return layout.owner;
    }
}
