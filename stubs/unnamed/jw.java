// Stands in for Kotlin's Function2 (kotlin.jvm.functions), under its short name.
package unnamed;

public interface jw {
    Object d(Object first, Object second);
}
