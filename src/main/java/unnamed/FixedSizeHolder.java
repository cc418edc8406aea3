/*
 * SizedCache with a capacity fixed at construction, adding nothing else.
 */
package unnamed;

public final class FixedSizeHolder extends SizedCache {
    public FixedSizeHolder(int size) {
        super(size);
    }
}
