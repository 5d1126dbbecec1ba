/*
 * Every call hands its work to the main looper, where the shared static toast is cancelled and
 * replaced.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows one long toast at a time, from any thread. */
public final class Toaster {
    public static Toast current;

    public static void show(Context context, String text) {
        // Only the application context goes into the posted task, never the caller's context.
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current != null) current.cancel();
            current = Toast.makeText(app, text, Toast.LENGTH_LONG);
            current.show();
        });
    }
}
