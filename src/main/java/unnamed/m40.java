package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class m40 {
    public static r01 p(Context context) {
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            while (dir != null && !dir.exists()) dir = dir.getParentFile();
            return dir == null ? null : new r01(new StatFs(dir.getPath()).getAvailableBytes());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
