// Stands in for Compose's Composer: keyed slot groups that keep remembered values across recompositions, and nodes applied as Android views.
package unnamed;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UiComposer {
    static final class Group {
        final List<Object> slots = new ArrayList<>();
        Map<String, Group> children = new HashMap<>();
        Map<String, Group> seen = new HashMap<>();
        int cursor;
        LocalsMap locals;
        long key;
    }

    public final NodeApplier applier;
    public final Context context;
    /**
     * Always true; Compose's is true only while inserting new groups.
     */
    public final boolean inserting = true;
    public long compoundKey;
    private final ArrayDeque<Group> stack = new ArrayDeque<>();
    private final List<RememberObserver> remembered = new ArrayList<>();
    private final List<RememberObserver> forgotten = new ArrayList<>();
    private Group current = new Group();

    public UiComposer(NodeApplier applier, Context context, LocalsMap locals) {
        this.applier = applier;
        this.context = context;
        current.locals = locals;
    }

    /** Runs one composition pass of content over the kept slots, then starts and stops what it remembered and dropped. */
    public void compose(BinaryFunction content) {
        // Rebuilds every view each pass; Compose applies only changes.
        applier.clear();
        begin(current);
        content.invoke(this, 0);
        end();
        applier.endChanges();
        for (RememberObserver observer : forgotten) observer.onForgotten();
        for (RememberObserver observer : remembered) observer.onRemembered();
        forgotten.clear();
        remembered.clear();
    }

    public void dispose() {
        drop(current);
        for (RememberObserver observer : forgotten) observer.onForgotten();
        forgotten.clear();
    }

    private void begin(Group group) {
        group.cursor = 0;
        group.seen = new HashMap<>();
        compoundKey = group.key;
    }

    private void end() {
        for (Map.Entry<String, Group> child : current.children.entrySet()) {
            if (!current.seen.containsKey(child.getKey())) drop(child.getValue());
        }
        current.children = current.seen;
    }

    private void drop(Group group) {
        for (int i = group.slots.size() - 1; i >= 0; i--) {
            if (group.slots.get(i) instanceof RememberObserver) forgotten.add((RememberObserver) group.slots.get(i));
        }
        for (Group child : group.children.values()) drop(child);
    }

    /**
     * Always true and skipToGroupEnd does nothing, so no group is skipped; Compose skips groups
     * whose inputs are unchanged.
     */
    public boolean shouldExecute(int forced, boolean changed) {
        return true;
    }

    public void skipToGroupEnd() {
    }

    public void startReplaceGroup(int key) {
        int n = 0;
        while (current.seen.containsKey(key + ":" + n)) n++;
        String id = key + ":" + n;
        Group child = current.children.get(id);
        if (child == null) child = new Group();
        current.seen.put(id, child);
        child.key = compoundKey * 31 + key;
        child.locals = current.locals;
        stack.push(current);
        current = child;
        begin(child);
    }

    public void endGroup(boolean node) {
        end();
        current = stack.pop();
        compoundKey = current.key;
        if (node) applier.ascend();
    }

    public Object rememberedValue() {
        if (current.cursor == current.slots.size()) current.slots.add(ComposerMarkers.EMPTY);
        return current.slots.get(current.cursor++);
    }

    public void updateRememberedValue(Object value) {
        Object old = current.slots.set(current.cursor - 1, value);
        if (old == value) return;
        if (old instanceof RememberObserver) forgotten.add((RememberObserver) old);
        if (value instanceof RememberObserver) remembered.add((RememberObserver) value);
    }

    public boolean changed(Object value) {
        Object old = rememberedValue();
        current.slots.set(current.cursor - 1, value);
        return !Objects.equals(old, value);
    }

    public boolean changedInstance(Object value) {
        Object old = rememberedValue();
        current.slots.set(current.cursor - 1, value);
        return old != value;
    }

    public Object consume(LocalKey key) {
        return current.locals.containsKey(key) ? current.locals.get(key) : key.defaultValue;
    }

    public LocalsMap currentLocals() {
        return current.locals;
    }

    /** Provides value for key to the rest of the current group. */
    public void provide(LocalKey key, Object value) {
        current.locals = current.locals.with(key, value);
    }

    public void startNode() {
        startReplaceGroup(125);
    }

    public void createNode(NodeConstructor constructor) {
        // Inserts the view at once; Compose queues node changes and applies them after
        // composition.
        applier.insertTopDown(-1, constructor.create(context));
    }

    public void useNode() {
    }

    /** Inserts a leaf view that has no children of its own. */
    public void emit(android.view.View view, UiModifier modifier) {
        applier.insert(-1, view);
        modifier.applyTo(view);
    }
}
