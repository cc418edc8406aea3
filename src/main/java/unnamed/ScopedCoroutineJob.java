/*
 * A job that is also a continuation. Construction attaches it to the job found in the parent
 * context and builds its own context by merging itself into that parent context. resumeWith
 * records the coroutine's result as the job's completion, and completion-handler exceptions are
 * passed with that context to CompatHelper.handleCoroutineException.
 */
package unnamed;

import kotlin.Result$Failure;

import kotlinx.coroutines.CompletionHandlerException;

public abstract class ScopedCoroutineJob extends BaseJob implements Resumable, UiSource {
    public final Chainable context;

    public ScopedCoroutineJob(Chainable parentContext, boolean parentIsJob) {
        super(parentIsJob);
        this.initParentJob(((BaseJob) parentContext.createSink(CoroutineExceptionKey.JOB_KEY)));
        this.context = parentContext.merge(this);
    }

    @Override
    public final Chainable getDelegate() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        // A Result failure is unwrapped and wrapped again as a CoroutineFailure, so failures and
        // plain values reach makeCompletingOnce in different forms.
        Throwable failure = result instanceof Result$Failure ? ((Result$Failure)result).a : null;
        Object state = this.makeCompletingOnce((failure == null ? result : new CoroutineFailure(failure)));
        // The waiting marker means completion is not yet final, so afterResume is skipped here.
        if(state == CompatHelper.COMPLETING_WAITING_SYMBOL) {
            return;
        }
        this.afterResume(state);
    }

    @Override
    public final String getCancellationMessage() {
        return this.getClass().getSimpleName() + " was cancelled";
    }

    @Override
    public final Chainable getContext() {
        return this.context;
    }

    @Override
    public final void handleException(CompletionHandlerException exception) {
        CompatHelper.handleCoroutineException(this.context, exception);
    }
}
