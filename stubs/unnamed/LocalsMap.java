// Stands in for Compose's PersistentCompositionLocalMap.
package unnamed;

import java.util.HashMap;

public final class LocalsMap extends HashMap<LocalKey, Object> {
    public LocalsMap with(LocalKey key, Object value) {
        LocalsMap copy = new LocalsMap();
        copy.putAll(this);
        copy.put(key, value);
        return copy;
    }
}
