// Stands in for Compose material's chip scope: whether the chip is selected.
package unnamed;

public final class ChipScope {
    public final boolean selected;

    public ChipScope(boolean selected) {
        this.selected = selected;
    }
}
