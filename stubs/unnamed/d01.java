// Stands in for Compose's State under its short name.
package unnamed;

public interface d01 extends ReadableValue {
}
