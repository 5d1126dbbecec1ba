// Stands in for Compose's ComposerImpl under its short name: the short members the first commit calls.
package unnamed;

import android.content.Context;

public final class gj extends UiComposer {
    public gj(NodeApplier applier, Context context, LocalsMap locals) {
        super(applier, context, locals);
    }

    public boolean O(int forced, boolean changed) {
        return shouldExecute(forced, changed);
    }

    public void R() {
        skipToGroupEnd();
    }

    public Object L() {
        return rememberedValue();
    }

    public void g0(Object value) {
        updateRememberedValue(value);
    }

    public void W(int key) {
        startReplaceGroup(key);
    }

    public void p(boolean node) {
        endGroup(node);
    }

    public Object j(LocalKey key) {
        return consume(key);
    }

    public boolean d(int value) {
        return changed(value);
    }

    public boolean g(boolean value) {
        return changed(value);
    }

    public boolean f(Object value) {
        return changed(value);
    }

    public boolean h(Object value) {
        return changedInstance(value);
    }
}
