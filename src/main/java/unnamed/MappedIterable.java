/*
 * Sequence wrapper holding a source, a transform and a mode. Each iterator call builds a new
 * iterator over this object: a MappedIterator for mode 0, and a FlatteningIterator for any other
 * mode.
 */
package unnamed;

import java.util.Iterator;

public final class MappedIterable implements zl0 {
    public final int mode;
    public final zl0 source;
    public final Transform transform;

    public MappedIterable(zl0 sequence, Transform function, int mode) {
        this.mode = mode;
        this.source = sequence;
        this.transform = function;
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new MappedIterator(this);
            default:
                return new FlatteningIterator(this);
        }
    }
}
