// Stands in for AndroidX's Lifecycle: observers hear each event the owner dispatches.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class Lifecycle {
    public enum Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

    /**
     * A new observer gets no catch-up events, unlike LifecycleRegistry.
     */
    public final CopyOnWriteArrayList<UnaryFunction> observers = new CopyOnWriteArrayList<>();

    public void dispatch(Event event) {
        for (UnaryFunction observer : observers) observer.invoke(event);
    }
}
