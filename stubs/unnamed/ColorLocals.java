// Stands in for Compose material's LocalColorScheme.
package unnamed;

public final class ColorLocals {
    public static final LocalKey LOCAL = new LocalKey(null);
}
