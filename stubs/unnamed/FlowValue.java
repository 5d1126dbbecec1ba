// Stands in for kotlinx.coroutines' MutableStateFlow: a value that any thread may set; its listeners hear each change.
package unnamed;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FlowValue {
    private volatile Object value;
    public final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

    public FlowValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        update(null, value);
    }

    /** Sets the value when it is {@code expected}, or unconditionally when expected is null. */
    public boolean update(Object expected, Object value) {
        synchronized (this) {
            // A null expected always sets here, unlike StateFlow's compareAndSet, which compares
            // against null.
            if (expected != null && !expected.equals(this.value)) return false;
            if (Objects.equals(this.value, value)) return true;
            this.value = value;
        }
        for (Runnable listener : listeners) listener.run();
        return true;
    }
}
