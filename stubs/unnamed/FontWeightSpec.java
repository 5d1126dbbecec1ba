// Stands in for Compose's FontWeight.
package unnamed;

public final class FontWeightSpec {
    public static final FontWeightSpec normal = new FontWeightSpec(400);
    public static final FontWeightSpec heading = new FontWeightSpec(600);
    public final int weight;

    /**
     * Unlike Compose's FontWeight, which requires 1..1000, this stub accepts any weight.
     */
    public FontWeightSpec(int weight) {
        this.weight = weight;
    }
}
