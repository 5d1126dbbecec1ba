// Stands in for Compose's ThrottledCallbacks: chains of handles by id.
package unnamed;

public final class ThrottledCallbacks {
    public final IntObjectMap handlesById = new IntObjectMap();
}
