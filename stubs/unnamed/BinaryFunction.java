// Stands in for Kotlin's Function2 as the readable code names it.
package unnamed;

public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
