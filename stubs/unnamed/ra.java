// Stands in for the Compose holder a rect-aware node takes while attached: a is its node, b what it waits for.
package unnamed;

public final class ra {
    public Object a;
    public Object b;
}
