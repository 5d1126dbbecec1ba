// Stands in for Compose's requireLayoutNode under its short name.
package unnamed;

public final class q10 {
    public static x30 Q(fb0 node) {
        return node.layout;
    }
}
