// Stands in for LazyLayout's default flags.
package unnamed;

public final class ContentDefaults {
    public static final int defaultFlags = 0;
}
