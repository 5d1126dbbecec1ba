// Stands in for Compose's Composer.Companion, holding the Empty marker.
package unnamed;

public final class ComposerMarkers {
    public static final EmptyMarker EMPTY = new EmptyMarker();
}
