package unnamed;

import java.io.IOException;

/**
 * Forwards calls to a delegate source. Mode 0 releases a cleanup task on
 * close; mode 1 limits reads to the remaining count of its holder.
 */
public final class ForwardingSource implements ByteSource
{
	public ForwardingSource(Object state, ByteSource delegate, int mode)
	{
		this.mode = mode;
		this.state = state;

		if (delegate == null)
		{
			ErrorReporter.reportNull("delegate == null");
			// Reports first, then throws NullPointerException.
			throw null;
		}
		this.delegate = delegate;
	}

	public final ByteSource delegate;
	public final Object state;
	public final int mode;

	@Override public final Timeout timeout()
	{
		return delegate.timeout();
	}

	@Override public void close() throws IOException
	{
		// Mode 0 releases the task before closing the delegate, so the release still happens if
		// close throws.
		switch (mode) {
			case 0:
				CleanupTask cleanupTask = (CleanupTask) state;
				cleanupTask.owner.release(cleanupTask);
				closeDelegate();
				break;
			default:
				closeDelegate();
				break;
		}
	}

	public final void closeDelegate() throws IOException {
		delegate.close();
	}

	@Override public long read(okio.a sink, long byteCount)
	{
		switch (mode) {
			case 1:
				MixedHolder mixedHolder = (MixedHolder) state;
				// Mode 1 returns -1 at zero remaining without touching the delegate, even if it
				// has more data.
				if (mixedHolder.remaining == 0)
				{
					return -1;
				}
				// With remaining 10 and byteCount 8192, at most 10 bytes are requested.
				long read = delegate.read(sink, Math.min(byteCount, mixedHolder.remaining));

				// End of stream leaves remaining unchanged.
				if (read == -1)
				{
					return -1;
				}
				mixedHolder.remaining -= read;
				return read;
			default:
				return delegate.read(sink, byteCount);
		}
	}

	/** Returns the class name followed by the delegate's description in parentheses. */
	@Override public final String toString()
	{
		return getClass().getSimpleName() + "(" + delegate.toString() + ")";
	}
}
