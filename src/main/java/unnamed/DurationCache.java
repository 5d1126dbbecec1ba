package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** Durations read from recording files, by uri string (ms). */
public final class DurationCache {
    /**
     * Untyped map, so callers cast the keys and values themselves.
     */
    public static final ConcurrentHashMap durations = new ConcurrentHashMap();
}
