// Stands in for Compose's snapshot state functions mutableStateOf and collectAsState.
package unnamed;

public final class StateFunctions {
    public static MutableValue mutableStateOf(Object value) {
        return new SnapshotValue(value);
    }

    public static MutableValue collectAsState(FlowValue flow, UiComposer composer) {
        Object state = composer.rememberedValue();
        // Unkeyed: a later flow reuses the first Collected; Compose restarts collection.
        if (state == ComposerMarkers.EMPTY) {
            state = new Collected(flow);
            composer.updateRememberedValue(state);
        }
        return (MutableValue) state;
    }

    static final class Collected extends SnapshotValue implements RememberObserver, Runnable {
        final FlowValue flow;

        Collected(FlowValue flow) {
            super(null);
            this.flow = flow;
        }

        @Override
        public Object getValue() {
            return flow.getValue();
        }

        @Override
        public void setValue(Object value) {
            // Compose's collected State is read-only.
            flow.setValue(value);
        }

        @Override
        public void run() {
            ComposeView.schedule();
        }

        @Override
        public void onRemembered() {
            flow.listeners.add(this);
        }

        @Override
        public void onForgotten() {
            flow.listeners.remove(this);
        }
    }
}
