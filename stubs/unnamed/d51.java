// Stands in for Compose's ThrottledCallbacks under its short name: chains of handles by id.
package unnamed;

public final class d51 {
    public final lc0 a = new lc0();
}
