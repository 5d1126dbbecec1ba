// Stands in for Compose's Popup onDispose: kind 2 takes the host view off its parent.
package unnamed;

public final class DisposeAction implements DisposableResult {
    private final Object target;

    public DisposeAction(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void dispose() {
        HostView host = (HostView) target;
        host.parentLayout.post(() -> host.parentLayout.removeView(host));
    }
}
