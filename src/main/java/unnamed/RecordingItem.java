/*
 * One saved recording for the list: its content Uri, display name, size in bytes, duration in ms,
 * and dateAdded in seconds, which the screen multiplies by 1000.
 */
package unnamed;

import android.net.Uri;

public final class RecordingItem {
    public final Uri uri;
    public final String name;
    public final long size;
    public final long durationMs;
    public final long dateAdded;

    public RecordingItem(Uri uri, String name, long size, long durationMs, long dateAdded) {
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.durationMs = durationMs;
        this.dateAdded = dateAdded;
    }
}
