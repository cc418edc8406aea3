/*
 * Runnable, named from the format "OkHttp %s stream %d" and its arguments, that writes a stream
 * reset with the given error code for one stream id through the connection's writer.
 */
package unnamed;

import com.squareup.okhttp.internal.framed.ErrorCode;

import java.io.IOException;

public final class RstStreamTask extends NamedRunnable {
    public final Http2Connection connection;
    public final int streamId;
    public final ErrorCode errorCode;

    public RstStreamTask(Http2Connection connection, Object[] objArr, int i, ErrorCode errorCode) {
        super("OkHttp %s stream %d", objArr);
        this.connection = connection;
        this.streamId = i;
        this.errorCode = errorCode;
    }

    @Override
    public final void execute() {
        try {
            Http2Connection http2Connection = this.connection;
            int i = this.streamId;
            ErrorCode errorCode = this.errorCode;
            // An IOException from the write is swallowed, so the task ends silently when the write
            // fails.
            http2Connection.writer.rstStream(i, errorCode);
        } catch (IOException e) {
        }
    }
}
