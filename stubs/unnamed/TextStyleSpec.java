// Stands in for Compose's TextStyle: size in sp and weight.
package unnamed;

public final class TextStyleSpec {
    public final float size;
    public final FontWeightSpec weight;

    public TextStyleSpec(float size, FontWeightSpec weight) {
        this.size = size;
        this.weight = weight;
    }
}
