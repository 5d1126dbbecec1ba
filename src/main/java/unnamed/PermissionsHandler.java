/*
 * Handles a runtime permission result, which is a map from permission to grant flag. If every
 * permission was granted, it launches the system screen-capture consent through the activity's
 * launcher; otherwise it shows a toast.
 */
package unnamed;

import android.content.Context;
import android.media.projection.MediaProjectionManager;

import java.util.Map;

import ru.dravelor.mobile.MainActivity;

public final class PermissionsHandler implements UnaryFunction {
    private final MainActivity activity;

    public PermissionsHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        Map<?, ?> granted = (Map<?, ?>) value;
        // An empty map is a cancelled request, not a grant.
        if (granted.isEmpty() || granted.containsValue(false)) {
            // A single denial is enough to block the capture request.
            Toaster.show(activity, "Для записи нужно разрешение");
        } else {
            MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            activity.screenCaptureLauncher.launch(manager.createScreenCaptureIntent());
        }
        return UnitValue.INSTANCE;
    }
}
