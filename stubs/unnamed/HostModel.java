// Stands in for Compose's PopupProperties.
package unnamed;

public final class HostModel {
    public final boolean dismissOnClickOutside;

    public HostModel(boolean dismissOnClickOutside) {
        this.dismissOnClickOutside = dismissOnClickOutside;
    }
}
