// Stands in for a Compose rect-change callback under its short name.
package unnamed;

public final class c {
    public c(int kind, Object node, Object holder) {
    }
}
