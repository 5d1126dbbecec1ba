/*
 * Immutable holder for the free byte count that Storage reports.
 */
package unnamed;

public final class StorageStats {
    public final long freeBytes;

    public StorageStats(long freeBytes) {
        this.freeBytes = freeBytes;
    }
}
