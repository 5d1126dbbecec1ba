// Stands in for AndroidX's LifecycleOwner under its short name.
package unnamed;

public interface h70 {
    Lifecycle getLifecycle();
}
