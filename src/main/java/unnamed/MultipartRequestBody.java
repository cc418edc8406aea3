/*
 * Serializes a multipart body whose parts come from index-paired lists of headers and bodies, with
 * each part framed by the boundary. writeParts does both jobs. Given a sink, it streams the
 * framing and the bodies. In counting mode it writes only the framing into a scratch Buffer and
 * adds each body's declared length. contentLength caches that count in a field, so later calls
 * skip the measuring pass.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import okio.Buffer;
import okio.ByteString;

public final class MultipartRequestBody extends RequestBody {
    public final ByteString boundary;
    public final MediaType contentType;
    public final List partBodies;
    public final List partHeaders;
    /**
     * -1 means not yet known. Because an unknown part length also returns -1, such a body is
     * measured again on every contentLength call.
     */
    public long contentLength = -1L;

    public MultipartRequestBody(MediaType type, ByteString boundary, List partHeaders, List partBodies) {
        if (type == null) {
            ErrorReporter.reportError("type == null");
            throw null;
        }
        this.boundary = boundary;
        // The boundary joins the type as a parameter: a type whose string form is
        // multipart/form-data, with boundary abc, gives multipart/form-data; boundary=abc.
        this.contentType = MediaType.parse(type + "; boundary=" + boundary.utf8());
        // Headers at index i go with the body at index i. The loop walks the headers list and
        // fetches bodies by the same index, so the two lists must be the same size.
        this.partHeaders = IoUtils.immutableList(partHeaders);
        this.partBodies = IoUtils.immutableList(partBodies);
    }

    @Override
    public final long contentLength() throws IOException {
        long cachedLength = this.contentLength;
        if (cachedLength != -1) {
            return cachedLength;
        }
        long writeParts = writeParts(null, true);
        this.contentLength = writeParts;
        return writeParts;
    }

    @Override
    public final MediaType contentType() {
        return this.contentType;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        writeParts(sink, false);
    }

    // Writes all parts to the sink, or only counts their bytes when countBytes is set
    public final long writeParts(BufferedSink sink, boolean countBytes) throws IOException {
        BufferedSink bufferedSink;
        Buffer buffer;
        if (countBytes) {
            Buffer countingBuffer = new Buffer();
            bufferedSink = countingBuffer;
            buffer = countingBuffer;
        } else {
            buffer = null;
            bufferedSink = sink;
        }
        List headersList = this.partHeaders;
        int size = headersList.size();
        long byteCount = 0;
        int i = 0;
        while (true) {
            ByteString byteString = this.boundary;
            if (i < size) {
                Headers headers = (Headers) headersList.get(i);
                List bodies = this.partBodies;
                RequestBody requestBody = (RequestBody) bodies.get(i);
                bufferedSink.write(MultipartConstants.DASHDASH);
                bufferedSink.write(byteString);
                bufferedSink.write(MultipartConstants.CRLF);
                if (headers != null) {
                    int headerCount = headers.size();
                    for (int headerIndex = 0; headerIndex < headerCount; headerIndex++) {
                        bufferedSink.writeUtf8(headers.name(headerIndex)).write(MultipartConstants.COLON_SPACE).writeUtf8(headers.value(headerIndex)).write(MultipartConstants.CRLF);
                    }
                }
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    bufferedSink.writeUtf8("Content-Type: ").writeUtf8(contentType.mediaType).write(MultipartConstants.CRLF);
                }
                long contentLength = requestBody.contentLength();
                // A known length is announced in a header. A single unknown body length makes the
                // total unknowable, so counting stops with -1 after emptying the scratch buffer,
                // while write mode just leaves the header out.
                if (contentLength != -1) {
                    bufferedSink.writeUtf8("Content-Length: ").writeDecimalLong(contentLength).write(MultipartConstants.CRLF);
                } else if (countBytes) {
                    buffer.clear();
                    return -1L;
                }
                byte[] crlf = MultipartConstants.CRLF;
                bufferedSink.write(crlf);
                if (countBytes) {
                    byteCount += contentLength;
                } else {
                    ((RequestBody) bodies.get(i)).writeTo(bufferedSink);
                }
                bufferedSink.write(crlf);
                i++;
            } else {
                byte[] dashDash = MultipartConstants.DASHDASH;
                bufferedSink.write(dashDash);
                bufferedSink.write(byteString);
                bufferedSink.write(dashDash);
                bufferedSink.write(MultipartConstants.CRLF);
                if (countBytes) {
                    // Framing bytes come from the buffer's size and body bytes from the declared
                    // lengths. For example, 35 framing bytes around one 5-byte body give 40.
                    long totalBytes = byteCount + buffer.size();
                    buffer.clear();
                    return totalBytes;
                }
                // Write mode never adds to byteCount, so this returns 0; the real size comes from
                // contentLength.
                return byteCount;
            }
        }
    }
}
