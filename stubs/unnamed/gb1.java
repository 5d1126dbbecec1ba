// Stands in for Compose's Composer.Empty under its short name.
package unnamed;

public final class gb1 extends EmptyMarker {
}
