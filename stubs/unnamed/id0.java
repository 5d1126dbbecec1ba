// Stands in for Compose's snapshot MutableState: a write schedules recomposition.
package unnamed;

import java.util.Objects;

public class id0 implements d01, MutableValue {
    private volatile Object value;

    public id0(Object value) {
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
            ComposeView.schedule();
        }
    }
}
