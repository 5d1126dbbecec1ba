// Stands in for Kotlin's Function2.
package unnamed;

public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
