/*
 * A coroutine job that hands any job exception to CompatHelper.handleCoroutineException with its
 * context and reports it as handled.
 */
package unnamed;

public class LoggingErrorHandler extends ScopedCoroutineJob {
    @Override
    public final boolean handleJobException(Throwable throwable) {
        CompatHelper.handleCoroutineException(this.context, throwable);
        return true;
    }

    public LoggingErrorHandler(Chainable coroutineScope, boolean active) {
        super(coroutineScope, active);
    }
}
