// Stands in for Compose's node callbacks run on the current node.
package unnamed;

public interface NodeCallback extends BinaryFunction {
}
