// Stands in for Compose's ComposeUiNode.Companion.
package unnamed;

public final class NodeFactory {
    public static final NodeFactory companion = new NodeFactory();
}
