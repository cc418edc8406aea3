package unnamed;

import java.io.IOException;

/**
 * Supplies the body of an HTTP request.
 */
public abstract class RequestBody {
    /** Returns the Content-Type header for this body. */
    public abstract MediaType contentType();

    /**
     * Returns the number of bytes that will be written to {@code sink} in a call to {@link
     * #writeTo}, or -1 if that count is unknown.
     */
    public long contentLength() throws IOException {
        // -1 means the byte count is unknown. Subclasses that know their size may override this.
        return -1;
    }

    /**
     * Writes the content of this request to {@code sink}.
     */
    public abstract void writeTo(BufferedSink sink) throws IOException;
}
