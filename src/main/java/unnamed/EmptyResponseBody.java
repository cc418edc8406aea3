/*
 * CloseableSource that always reports offset 0 and returns a new okio.a instance from every
 * getSource() call.
 */
package unnamed;

public final class EmptyResponseBody extends CloseableSource {
    @Override // unnamed.CloseableSource
    public final long getOffset() {
        return 0L;
    }

    @Override // unnamed.CloseableSource
    public final ByteSource getSource() {
        return new okio.a();
    }
}
