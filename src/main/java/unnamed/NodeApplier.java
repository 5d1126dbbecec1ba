/*
 * Callbacks for editing a node tree by index (insert, move, remove, set root, ascend, end
 * changes); applyChanges passes getCurrent() and a value to a block.
 */
package unnamed;

public interface NodeApplier {
    default void clear() {
    }

    default void applyChanges(BinaryFunction block, Object value) {
        // The block gets the node from getCurrent() as its first argument, so it acts on whatever
        // node the applier points at when this is called.
        block.invoke(getCurrent(), value);
    }

    void insertTopDown(int index, Object node);

    void setRoot(Object node);

    void endChanges();

    void insert(int index, Object node);

    void move(int from, int to, int count);

    Object getCurrent();

    void remove(int index, int count);

    void ascend();
}
