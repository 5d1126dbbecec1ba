// Stands in for Kotlin's Function1 under its short name.
package unnamed;

public interface fw extends UnaryFunction {
}
