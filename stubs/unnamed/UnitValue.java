// Stands in for kotlin.Unit.
package unnamed;

public class UnitValue {
    public static final UnitValue INSTANCE = l71.a;
}
