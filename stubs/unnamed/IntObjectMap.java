// Stands in for Compose's MutableIntObjectMap.
package unnamed;

import java.util.HashMap;

public final class IntObjectMap extends HashMap<Integer, Object> {
}
