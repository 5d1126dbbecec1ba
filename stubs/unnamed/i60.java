// Stands in for Compose's snapshot state functions: mutableStateOf (r) and collectAsState (h).
package unnamed;

public final class i60 {
    public static id0 r(Object value) {
        return new id0(value);
    }

    public static id0 h(FlowValue flow, UiComposer composer) {
        Object state = composer.rememberedValue();
        if (state == ComposerMarkers.EMPTY) {
            state = new Collected(flow);
            composer.updateRememberedValue(state);
        }
        return (id0) state;
    }

    static final class Collected extends id0 implements RememberObserver, Runnable {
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
