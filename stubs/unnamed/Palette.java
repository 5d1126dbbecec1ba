// Stands in for Compose material's ColorScheme: ARGB colours.
package unnamed;

/**
 * Holds only six colours, where Compose's ColorScheme holds many more.
 */
public final class Palette {
    public final long titleColor;
    public final long bodyColor;
    public final long background;
    public final long surface;
    public final long accent;
    public final long onAccent;

    public Palette(long titleColor, long bodyColor, long background, long surface, long accent, long onAccent) {
        this.titleColor = titleColor;
        this.bodyColor = bodyColor;
        this.background = background;
        this.surface = surface;
        this.accent = accent;
        this.onAccent = onAccent;
    }
}
