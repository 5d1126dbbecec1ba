// Stands in for Compose's Owner under its short name.
package unnamed;

public interface x3 {
    ip0 getRectManager();
}
