/*
 * An android.util.LruCache whose size limit is the constructor's maxSize, with no behaviour of its
 * own added.
 */
package unnamed;

import android.util.LruCache;

public final class MemoryCache extends LruCache {
	public MemoryCache(int maxSize) {
		super(maxSize);
	}
}
