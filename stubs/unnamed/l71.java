// Stands in for kotlin.Unit under its short name.
package unnamed;

public final class l71 extends UnitValue {
    public static final l71 a = new l71();
}
