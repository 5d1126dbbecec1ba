// Stands in for Compose's requireLayoutNode.
package unnamed;

public final class DelegatableNodes {
    public static LayoutNode requireLayoutNode(ModifierNode node) {
        return node.layout;
    }
}
