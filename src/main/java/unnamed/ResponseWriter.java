package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a request or file body into the given stream; the stream is left open for the caller.
 */
public interface ResponseWriter {
    void writeTo(OutputStream stream) throws IOException;
}
