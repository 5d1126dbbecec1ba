/*
 * Reports free space for the public Movies folder, or null when no folder on that path exists or
 * the lookup throws a RuntimeException.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class Storage {
    public static StorageStats stats(Context context) {
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            while (dir != null && !dir.exists()) dir = dir.getParentFile();
            // StatFs needs an existing path, so the loop above climbs to the nearest existing
            // parent first.
            return dir == null ? null : new StorageStats(new StatFs(dir.getPath()).getAvailableBytes());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
