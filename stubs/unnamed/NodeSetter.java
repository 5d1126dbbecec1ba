// Stands in for Compose's ComposeUiNode setters: applied to the current node.
package unnamed;

public interface NodeSetter extends BinaryFunction {
}
