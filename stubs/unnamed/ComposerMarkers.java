// Stands in for Compose's Composer.Companion as the readable code names it.
package unnamed;

public final class ComposerMarkers {
    public static final EmptyMarker EMPTY = aj.a;
}
