// Stands in for a coroutine scope of an effect on the main looper: its delayed work dies with it.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class EffectScope implements RememberObserver {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BinaryFunction block;
    private volatile boolean cancelled;

    public EffectScope(BinaryFunction block) {
        this.block = block;
    }

    public void after(long delayMs, Runnable action) {
        if (!cancelled) handler.postDelayed(action, delayMs);
    }

    @Override
    public void onRemembered() {
        if (block != null) block.invoke(this, null);
    }

    @Override
    public void onForgotten() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }
}
