// Stands in for Kotlin's Function0.
package unnamed;

public interface NullaryFunction {
    Object invoke();
}
