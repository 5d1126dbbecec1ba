// Stands in for Compose's MutableIntObjectMap under its short name.
package unnamed;

import java.util.HashMap;

public final class lc0 extends HashMap<Integer, Object> {
    public Object b(int key) {
        return get(key);
    }

    public void h(int key, Object value) {
        put(key, value);
    }

    public void f(int key, boolean value) {
        put(key, value);
    }
}
