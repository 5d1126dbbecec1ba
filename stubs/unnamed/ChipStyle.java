// Stands in for Compose material's ChipColors.
package unnamed;

public final class ChipStyle {
    public static final ChipStyle DEFAULT = new ChipStyle();
}
