// Stands in for Compose's requireOwner under its short name.
package unnamed;

public final class a40 {
    public static Object a(x30 layout) {
        return layout.owner;
    }
}
