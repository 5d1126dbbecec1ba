// Stands in for Compose material's LocalTypography.
package unnamed;

public final class TypographyLocals {
    /**
     * Null default, unlike Compose's Typography().
     */
    public static final LocalKey LOCAL = new LocalKey(null);
}
