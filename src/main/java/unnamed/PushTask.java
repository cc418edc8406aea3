/*
 * Runs one follow-up step for a pushed stream on an HTTP/2 connection. The chosen constructor sets
 * type: 0 for a push request, 1 for push headers and 2 for a push reset. The first two send
 * RST_STREAM with CANCEL and then drop the stream id from the connection's currentPushRequests; a
 * reset only drops the id.
 */
package unnamed;

import com.squareup.okhttp.internal.framed.ErrorCode;

import java.io.IOException;
import java.util.ArrayList;

public final class PushTask extends NamedRunnable {
    public final int type;
    public final Http2Connection connection;
    public final int streamId;

    public PushTask(Http2Connection connection, Object[] args, int streamId, ArrayList requestHeaders) {
        super("OkHttp %s Push Request[%s]", args);
        this.type = 0;
        this.connection = connection;
        this.streamId = streamId;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 0:
                try {
                    // If writing the reset throws IOException, the exception is swallowed and the
                    // removal below is skipped, so the id stays in currentPushRequests.
                    this.connection.frameWriter.rstStream(this.streamId, ErrorCode.CANCEL);
                    // currentPushRequests belongs to the connection, so every removal holds the
                    // connection's lock.
                    synchronized (this.connection) {
                        this.connection.currentPushRequests.remove(this.streamId);
                    }
                } catch (IOException e) {
                }
                return;
            case 1:
                try {
                    this.connection.frameWriter.rstStream(this.streamId, ErrorCode.CANCEL);
                    synchronized (this.connection) {
                        this.connection.currentPushRequests.remove(this.streamId);
                    }
                } catch (IOException e) {
                }
                return;
            default:
                synchronized (this.connection) {
                    this.connection.currentPushRequests.remove(this.streamId);
                }
        }
    }

    public PushTask(Http2Connection connection, Object[] args, int streamId, ArrayList headers, boolean inFinished) {
        super("OkHttp %s Push Headers[%s]", args);
        this.type = 1;
        this.connection = connection;
        this.streamId = streamId;
    }

    public PushTask(Http2Connection connection, Object[] args, int streamId, ErrorCode errorCode) {
        super("OkHttp %s Push Reset[%s]", args);
        this.type = 2;
        this.connection = connection;
        this.streamId = streamId;
    }
}
