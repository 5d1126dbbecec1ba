// Stands in for Compose's Composer.Companion, holding the Empty marker.
package unnamed;

public final class aj {
    public static final gb1 a = new gb1();
}
