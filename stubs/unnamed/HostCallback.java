// Stands in for the content setter Compose's Popup hands its PopupLayout.
package unnamed;

public interface HostCallback {
    void onBind(HostView host);
}
