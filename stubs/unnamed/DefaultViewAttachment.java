// Stands in for Compose's AndroidPrefetchScheduler; here it schedules nothing.
package unnamed;

import android.view.View;

public final class DefaultViewAttachment implements ViewAttachment {
    public DefaultViewAttachment(View view) {
    }
}
