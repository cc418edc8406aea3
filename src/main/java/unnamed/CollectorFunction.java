package unnamed;

import java.util.function.Function;

/**
 * Maps an index to the element of a fixed array, for building maps with Collectors.toMap over an
 * index range. The kind only tells which side of the map the array feeds (0 and 1 keys, 2 and 3
 * values); every kind reads the array the same way.
 */
public final class CollectorFunction implements Function<Integer, Object> {
    public final int kind;
    public final Object[] array;

    public CollectorFunction(int kind, Object[] array) {
        this.kind = kind;
        this.array = array;
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public Object apply(Integer index) {
        return array[index];
    }
}
