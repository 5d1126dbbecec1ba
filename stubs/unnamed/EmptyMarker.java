// Stands in for Compose's Composer.Empty: the value of a slot that holds nothing yet.
package unnamed;

public class EmptyMarker {
}
