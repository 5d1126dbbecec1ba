// Stands in for Compose's ComposeView: composes its content when attached and rebuilds its views on each recomposition.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ComposeView extends FrameLayout {
    private static final CopyOnWriteArraySet<ComposeView> attached = new CopyOnWriteArraySet<>();
    private final AtomicBoolean pending = new AtomicBoolean();
    private ComposeContent content;
    private UiComposer composer;

    public ComposeView(Context context) {
        super(context);
    }

    /** Schedules one recomposition of every attached view on the main looper; any thread may call it. */
    public static void schedule() {
        for (ComposeView view : attached) {
            if (view.pending.compareAndSet(false, true)) new Handler(Looper.getMainLooper()).post(view::recompose);
        }
    }

    /**
     * Empty here, so locals from an enclosing composition never reach this view, unlike Compose,
     * where the parent context passes them down.
     */
    public void setParentCompositionContext(Object parent) {
    }

    public void setContent(ComposeContent content) {
        this.content = content;
        if (isAttachedToWindow()) recompose();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached.add(this);
        recompose();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached.remove(this);
        if (composer != null) composer.dispose();
        composer = null;
        super.onDetachedFromWindow();
    }

    private void recompose() {
        pending.set(false);
        if (content == null || !isAttachedToWindow()) return;
        if (composer == null) {
            ViewApplier applier = new ViewApplier();
            applier.setRoot(this);
            LocalsMap locals = new LocalsMap()
                    .with(AndroidCompositionLocals_androidKt.LocalContext, getContext())
                    .with(AndroidCompositionLocals_androidKt.LocalView, this)
                    .with(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner(), LifecycleOwnerLookup.find(this));
            composer = new UiComposer(applier, getContext(), locals);
        }
        composer.compose(content);
    }
}
