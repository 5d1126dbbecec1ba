// Stands in for Kotlin's require(): throws IllegalArgumentException.
package unnamed;

public final class Checks {
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
