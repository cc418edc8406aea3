/*
 * ByteEncoder wrapper that forwards an error or a result to a delegate and then shuts down the
 * executor that served the call.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownCallback extends ByteEncoder {
public final ByteEncoder delegate;
public final ThreadPoolExecutor executor;

public ShutdownCallback(ByteEncoder delegate, ThreadPoolExecutor executor) {
this.delegate = delegate;
this.executor = executor;
}

@Override
public final void onError(Throwable e) {
ThreadPoolExecutor ex = executor;
try {
delegate.onError(e);
} finally {
// Runs even when the delegate throws; shutdown refuses new tasks but lets tasks already submitted
// finish.
ex.shutdown();
}
}

@Override
public final void onResult(CallResult response) {
ThreadPoolExecutor ex = executor;
try {
delegate.onResult(response);
} finally {
// Same rule as onError: whichever callback arrives ends the executor.
ex.shutdown();
}
}

}
