// Stands in for Compose's Modifier.Node: node is the node itself, onAttach/onDetach its attach and detach.
package unnamed;

public abstract class ModifierNode {
    public ModifierNode node = this;
    public LayoutNode layout;

    public void onAttach() {
    }

    public void onDetach() {
    }
}
