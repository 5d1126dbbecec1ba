// Stands in for Compose's PopupLayout: a dimmed full-screen host over the activity's content.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HostView extends FrameLayout {
    public final ViewGroup parentLayout;
    public final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);

    public HostView(Context context, ViewGroup parentLayout) {
        super(context);
        this.parentLayout = parentLayout;
    }

    public void bind(NullaryFunction onDismiss, HostModel model, String tag, HostCallback callback) {
        setTag(tag);
        // Compose's Popup draws no dimming behind its content, but this stub fills the whole host
        // with translucent black.
        setBackgroundColor(0x99000000);
        setOnClickListener(v -> {
            if (model.dismissOnClickOutside) onDismiss.invoke();
        });
        callback.onBind(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setClickable(true);
    }
}
