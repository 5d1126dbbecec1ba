// Stands in for Compose's LazyLayout scope handed to the layout's content.
package unnamed;

public interface ChildScope {
}
