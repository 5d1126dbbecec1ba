// Stands in for Compose's snapshot MutableState: a write schedules recomposition.
package unnamed;

import java.util.Objects;

public class SnapshotValue implements MutableValue {
    private volatile Object value;

    public SnapshotValue(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        if (!Objects.equals(this.value, value)) {
            this.value = value;
            // Schedules directly; Compose records writes in the current snapshot.
            ComposeView.schedule();
        }
    }
}
