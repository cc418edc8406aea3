/*
 * ValueSequence over a source object and a Transform, where kind picks the iterator type. Kind 0
 * yields WrapperIterator, any other kind FallbackIterator, each built over this wrapper.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceWrapper implements ValueSequence
{
    public final int kind;
    public final Object source;
    public final Transform transform;

    public SequenceWrapper(final Object source, final Transform transform, final int kind) {
        this.kind = kind;
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator iterator() {
        // Each call makes a new iterator, so the sequence can be walked more than once.
        switch (this.kind) {
            case 0: {
                return new WrapperIterator(this);
            }
            default: {
                return new FallbackIterator(this);
            }
        }
    }
}
