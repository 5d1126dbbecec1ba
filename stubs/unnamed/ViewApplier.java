// Stands in for Compose's UiApplier: inserts the composition's nodes as Android views under a root.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

public final class ViewApplier implements NodeApplier {
    private final ArrayDeque<ViewGroup> stack = new ArrayDeque<>();
    private ViewGroup root;
    private ViewGroup current;

    @Override
    public void clear() {
        root.removeAllViews();
        stack.clear();
        current = root;
    }

    /**
     * Inserts and descends in one call; Compose's UiApplier ignores top-down insertion and
     * descends through down.
     */
    @Override
    public void insertTopDown(int index, Object node) {
        insert(index, node);
        stack.push(current);
        current = (ViewGroup) node;
    }

    @Override
    public void setRoot(Object node) {
        root = current = (ViewGroup) node;
    }

    @Override
    public void endChanges() {
        root.requestLayout();
    }

    @Override
    public void insert(int index, Object node) {
        current.addView((View) node, index);
    }

    @Override
    public void move(int from, int to, int count) {
        View[] moved = new View[count];
        for (int i = 0; i < count; i++) {
            moved[i] = current.getChildAt(from);
            current.removeViewAt(from);
        }
        for (int i = 0; i < count; i++) current.addView(moved[i], (from > to ? to : to - count) + i);
    }

    @Override
    public Object getCurrent() {
        return current;
    }

    @Override
    public void remove(int index, int count) {
        current.removeViews(index, count);
    }

    @Override
    public void ascend() {
        current = stack.pop();
    }
}
