/*
 * Declares one operation, copy, which returns another Duplicable.
 */
package unnamed;

public interface Duplicable {
    public Duplicable copy();
}
