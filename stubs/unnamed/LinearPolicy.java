// Stands in for Compose's measure policies of Column and Row: a LinearLayout orientation and gravity.
package unnamed;

public class LinearPolicy {
    public final int orientation;
    public final int gravity;

    public LinearPolicy(int orientation, int gravity) {
        this.orientation = orientation;
        this.gravity = gravity;
    }
}
