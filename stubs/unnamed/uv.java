// Stands in for Kotlin's Function0 under its short name.
package unnamed;

public interface uv extends NullaryFunction {
}
