/*
 * Wraps a ListenerContract sink with an okio.Buffer. Each write method appends to the buffer and
 * then calls emitCompleteSegments, which pushes whole segments downstream and keeps a partly
 * filled, writable tail segment buffered. flush hands over everything buffered and then flushes
 * the sink. close hands over what remains, closes the sink and marks this object closed. After
 * that, every write, flush and emit call fails through ThrowHelper with "closed".
 */
package unnamed;

import java.nio.ByteBuffer;

import okio.ByteString;

public final class BufferedSinkImpl implements BufferedSink {
    /**
     * Bytes not yet handed to the sink. Every write path shares this buffer, and so do flush and
     * close.
     */
    public final okio.Buffer buffer;
    /**
     * Set only by close. Writers, flush and emitCompleteSegments check it before touching the
     * buffer.
     */
    public boolean closed;
    public final ListenerContract sink;

    public BufferedSinkImpl(ListenerContract listenerContract) {
        if (listenerContract == null) {
            ErrorReporter.reportNullValue("sink == null");
            // If the reporter returns, throw null still ends construction with a
            // NullPointerException, so sink is never null.
            throw null;
        }
        this.sink = listenerContract;
        this.buffer = new okio.Buffer();
    }

    @Override
    public final BufferedSink B(long value) {
        if (!this.closed) {
            this.buffer.K(value);
            // Emitting after each append keeps the buffered data down to roughly one partial
            // segment.
            emitCompleteSegments();
            return this;
        }
        ThrowHelper.throwIllegalStateWith("closed");
        return null;
    }

    @Override
    public final void close() {
        ListenerContract listenerContract = this.sink;
        // A second close does nothing, so the sink is closed at most once.
        if (this.closed) {
            return;
        }
        Throwable thrown = null;
        // The write error is captured rather than thrown so that the sink still gets closed.
        try {
            okio.Buffer buf = this.buffer;
            long byteCount = buf.size;
            if (byteCount > 0) {
                listenerContract.write(buf, byteCount);
            }
        } catch (Throwable writeError) {
            thrown = writeError;
        }
        try {
            listenerContract.close();
        } catch (Throwable closeError) {
            // The first failure wins. A close error is dropped when the final write already
            // failed.
            if (thrown == null) {
                thrown = closeError;
            }
        }
        // Set even when a step failed, so a failed close is not retried on the next call.
        this.closed = true;
        if (thrown != null) {
            // sneakyThrow always throws, so the original throwable propagates unchanged. The throw
            // keyword here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() {
        if (this.closed) {
            ThrowHelper.throwIllegalStateWith("closed");
            return;
        }
        okio.Buffer buf = this.buffer;
        long byteCount = buf.size;
        ListenerContract listenerContract = this.sink;
        if (byteCount > 0) {
            listenerContract.write(buf, byteCount);
        }
        // The sink is flushed even when nothing was buffered.
        listenerContract.flush();
    }

    @Override
    public final long writeAll(ByteSource byteSource) {
        if (byteSource == null) {
            ErrorReporter.reportNullArgument("source == null");
            return 0L;
        }
        long total = 0;
        while (true) {
            // Reads at most 8192 bytes per pass into the buffer, and -1 ends the loop. If the
            // reads return 8192, 8192 and 3616, the method returns 20000.
            long readCount = byteSource.read(this.buffer, 8192L);
            if (readCount == -1) {
                return total;
            }
            total += readCount;
            // Emitting on every pass keeps a long source from piling up in memory.
            emitCompleteSegments();
        }
    }

    public final BufferedSink emitCompleteSegments() {
        if (this.closed) {
            ThrowHelper.throwIllegalStateWith("closed");
            return null;
        }
        okio.Buffer buf = this.buffer;
        long byteCount = buf.size;
        // An empty buffer emits nothing.
        if (byteCount == 0) {
            byteCount = 0;
        } else {
            // A partly filled tail segment that is still writable stays buffered.
            Segment tail = buf.head.prev;
            int limit = tail.limit;
            // Example: size 10000 with a tail at pos 0 and limit 1808 that this buffer owns leaves
            // byteCount 8192, so 1808 bytes stay. A full tail or one the buffer does not own is
            // sent with everything else.
            if (limit < 8192 && tail.owner) {
                byteCount -= limit - tail.pos;
            }
        }
        if (byteCount > 0) {
            this.sink.write(buf, byteCount);
        }
        return this;
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final BufferedSink writeUtf8(String string) {
        if (!this.closed) {
            // A null string fails here with a NullPointerException, before anything is written.
            int length = string.length();
            this.buffer.writeUtf8(string, 0, length);
            emitCompleteSegments();
            return this;
        }
        ThrowHelper.throwIllegalStateWith("closed");
        return null;
    }

    @Override
    public final void write(okio.Buffer source, long byteCount) {
        if (!this.closed) {
            this.buffer.write(source, byteCount);
            emitCompleteSegments();
        } else {
            ThrowHelper.throwIllegalStateWith("closed");
        }
    }

    @Override
    public final BufferedSink l(long value) {
        if (!this.closed) {
            this.buffer.L(value);
            emitCompleteSegments();
            return this;
        }
        ThrowHelper.throwIllegalStateWith("closed");
        return null;
    }

    @Override
    public final Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override
    public final BufferedSink write(ByteString byteString) {
        if (this.closed) {
            ThrowHelper.throwIllegalStateWith("closed");
            return null;
        }
        if (byteString != null) {
            byteString.k(this.buffer);
            emitCompleteSegments();
            return this;
        }
        ErrorReporter.reportNullArgument("byteString == null");
        return null;
    }

    @Override
    public final BufferedSink write(byte[] source) {
        if (this.closed) {
            ThrowHelper.throwIllegalStateWith("closed");
            return null;
        }
        if (source != null) {
            this.buffer.write(source, 0, source.length);
            emitCompleteSegments();
            return this;
        }
        ErrorReporter.reportNullArgument("source == null");
        return null;
    }

    @Override
    public final BufferedSink write(byte[] source, int offset, int byteCount) {
        if (!this.closed) {
            this.buffer.write(source, offset, byteCount);
            emitCompleteSegments();
            return this;
        }
        ThrowHelper.throwIllegalStateWith("closed");
        return null;
    }

    @Override
    public final int write(ByteBuffer byteBuffer) {
        if (!this.closed) {
            // Returns the count reported by the buffer's own ByteBuffer write, and emits after
            // taking it.
            int written = this.buffer.write(byteBuffer);
            emitCompleteSegments();
            return written;
        }
        ThrowHelper.throwIllegalStateWith("closed");
        return 0;
    }

    @Override
    public final BufferedSink writeByte(int value) {
        if (!this.closed) {
            this.buffer.writeByte(value);
            emitCompleteSegments();
            return this;
        }
        ThrowHelper.throwIllegalStateWith("closed");
        return null;
    }

    @Override
    public final BufferedSink writeInt(int value) {
        if (!this.closed) {
            this.buffer.writeInt(value);
            emitCompleteSegments();
            return this;
        }
        ThrowHelper.throwIllegalStateWith("closed");
        return null;
    }

    @Override
    public final BufferedSink writeShort(int value) {
        if (!this.closed) {
            this.buffer.writeShort(value);
            emitCompleteSegments();
            return this;
        }
        ThrowHelper.throwIllegalStateWith("closed");
        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type T is unchecked, so checked exceptions pass through without a
        // throws clause. The return type lets the caller write throw.
        throw (T) thrown;
    }
}
