// Stands in for Compose's RectManager under its short name: a flags by id, b the callbacks, d dirty.
package unnamed;

public final class ip0 {
    public final lc0 a = new lc0();
    public final d51 b = new d51();
    public boolean d;

    public void j() {
        d = false;
    }
}
