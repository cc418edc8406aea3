/*
 * Pairs a set of headers with an already open buffered source, reporting the length computed from
 * the headers as its offset and handing out the buffered source as the data to read.
 */
package unnamed;

public final class ContentSource extends CloseableSource {
    public final Headers source;
    public final BufferedSource contentType;

    public ContentSource(Headers headers, BufferedSource bufferedSource) {
        this.source = headers;
        this.contentType = bufferedSource;
    }

    @Override
    public final long getOffset() {
        return HeaderUtils.contentLength(this.source);
    }

    @Override
    public final ByteSource getSource() {
        return this.contentType;
    }
}
