/*
 * Writes a message body in HTTP/1.1 chunked transfer encoding onto the stream's buffered sink,
 * each non-empty write becoming one chunk framed by its hexadecimal length and CRLFs. Close writes
 * the terminating zero-length chunk only once, then detaches the forwarding timeout and clears the
 * one it wrapped.
 */
package unnamed;

public final class ChunkedSink implements ListenerContract {
   public final ForwardingTimeout timeout;
   public final Http1Stream chunkedOutput;
   /**
    * Set by the first close; after that, close and flush do nothing and write reports an illegal
    * state.
    */
   public boolean closed;

   public ChunkedSink(Http1Stream stream) {
      this.chunkedOutput = stream;
      this.timeout = new ForwardingTimeout(stream.sink.timeout());
   }

   @Override
   public final Timeout timeout() {
      return this.timeout;
   }

   @Override
   public final synchronized void close() {
      if (!this.closed) {
         this.closed = true;
         this.chunkedOutput.sink.writeUtf8("0\r\n\r\n");
         // Detach the forwarding timeout and clear the one it wrapped.
         ForwardingTimeout forwarding = this.timeout;
         Timeout previous = forwarding.delegate;
         forwarding.delegate = Timeout.NONE;
         previous.clearDeadline();
         previous.clearTimeout();
         this.chunkedOutput.state = 3;
      }
   }

   @Override
   public final synchronized void flush() {
      if (!this.closed) {
         this.chunkedOutput.sink.flush();
      }
   }

   @Override
   public final void write(okio.a source, long byteCount) {
      BufferedSink sink = this.chunkedOutput.sink;
      if (this.closed) {
         Checks.illegalState("closed");
      } else if (byteCount != 0L) {
         sink.writeHexadecimalUnsignedLong(byteCount);
         sink.writeUtf8("\r\n");
         sink.write(source, byteCount);
         sink.writeUtf8("\r\n");
      }
   }
}
