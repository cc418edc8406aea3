/*
 * Named runnable that sends an HTTP/2 window update for one stream through the connection's frame
 * writer, raising that stream's window by bytesIncrement.
 */
package unnamed;

import java.io.IOException;

public final class WindowUpdateTask extends NamedRunnable {

    public final Http2Connection connection;
    public final int	  streamId;
    public final long	  bytesIncrement;

    public WindowUpdateTask(Http2Connection connection, Object[] args,
		    int streamId, long bytesIncrement) {
	// The thread name is formatted from args, with the placeholders filled by a name and a stream
	// number.
	super("OkHttp Window Update %s stream %d", args);
	this.connection    = connection;
	this.streamId	   = streamId;
	this.bytesIncrement= bytesIncrement;
    }

    @Override
    public final void execute() {
	// An IOException during the write is swallowed, so the task ends without reporting it.
	try {
	    this.connection.frameWriter.windowUpdate(this.streamId, this.bytesIncrement);
	} catch (IOException ignore) {

	}
    }
}
