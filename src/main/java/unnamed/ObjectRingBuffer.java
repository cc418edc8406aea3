/*
 * A growable circular buffer of objects addressed by long positions.
 */
package unnamed;

public final class ObjectRingBuffer
{
    public long readIndex;
    public long startIndex;
    public Object[] buffer;
    public int size;
    
    public final long available() {
        // The lower of the two positions is treated as the first live element.
        return Math.min(this.readIndex, this.startIndex);
    }
    
    public final Object[] resize(final Object[] buffer, final int n, final int newCapacity) {
        // A capacity of zero or less is reported through ThrowHelper as a size overflow, and no
        // buffer is created.
        if (newCapacity > 0) {
            final Object[] h = new Object[newCapacity];
            this.buffer = h;
            if (buffer != null) {
                // Copies n elements starting at the first live position, and each keeps its
                // logical position. For example, position 9 sits at 9 & 7 = 1 in a capacity-8
                // array and moves to 9 & 15 = 9 in a capacity-16 one.
                final long available = this.available();
                // capacities are powers of two, so masking wraps the index
                for (int i = 0; i < n; ++i) {
                    h[(int)(available + i) & newCapacity - 1] = buffer[(int)(available + i) & buffer.length - 1];
                }
            }
            return h;
        }
        ThrowHelper.throwIllegalStateWith("Buffer size overflow");
        return null;
    }
}
