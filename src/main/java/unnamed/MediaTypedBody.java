package unnamed;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;

/**
 * A request body of the given type whose bytes the writer produces while the request is sent, so
 * the content is never held in memory. Its length is unknown, so the body goes out chunked.
 */
public final class MediaTypedBody extends RequestBody {
    public final MediaType contentType;
    public final ResponseWriter writer;

    public MediaTypedBody(MediaType contentType, ResponseWriter writer) {
        this.contentType = contentType;
        this.writer = writer;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        writer.writeTo(sink.outputStream());
    }
}
