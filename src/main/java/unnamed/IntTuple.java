/*
 * Immutable holder of three ints. The three-argument form fixes first to R.string.error, and its
 * last argument is not read.
 */
package unnamed;

import com.lockystar.ariane.R;

public final class IntTuple {
    public final int first;
    public final int second;
    public final int third;

    public IntTuple(int first, int second) {
        this.third = 0;
        this.first = first;
        this.second = second;
    }

    public IntTuple(int second, int third, int ignored) {
        this.first = R.string.error;
        this.second = second;
        this.third = third;
    }
}
