package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import kotlin.coroutines.EmptyCoroutineContext;

import unnamed.ByteEncoder;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineExceptionKey;
import unnamed.Http2Stream;
import unnamed.MainDispatcherHolder;
import unnamed.LeafJobChecker;
import unnamed.CloseableScope;
import unnamed.ContactActionRunnable;
import unnamed.LoggingErrorHandler;
import unnamed.Chainable;
import unnamed.DefaultDispatcher;
import unnamed.UiSource;

/*
 * NOT COMPILED (out of the build): the first-commit body of
 * cyd.boskoop.viewmodels.tools.AsyncTaskViewModel, kept here verbatim. It re-implemented inline
 * androidx's viewModelScope (the scope kept in the view model's tag store under its JOB_KEY) and
 * kotlinx's launch, over lost names (Http2Stream, CloseableScope, CoroutineDispatchers,
 * MainDispatcherHolder, the suspend lambda CoroutineExecutor$executeAsyncTask$1) and left-out copies
 * (UiSource, LeafJobChecker, LoggingErrorHandler, Chainable, DefaultDispatcher). AsyncTaskViewModel
 * now calls kotlinx.coroutines (CoroutineScope, SupervisorJob, Dispatchers, launch) and
 * ViewModel.addCloseable instead.
 */
final class AsyncTaskViewModelInlinedLibraryCode {

    /**
     * Holds one coroutine scope per owner, reused across instances through the owner's tag store.
     */
    public final class AsyncTaskViewModel {

        public final UiSource scope;
        public final String TAG = AsyncTaskViewModel.class.getName();

        public AsyncTaskViewModel(Http2Stream owner) {
            Log.d(TAG, "Loading class " + TAG);
            // Reuse the scope already stored under the job key, so every instance built on the same
            // owner shares one scope.
            UiSource cachedScope = (UiSource) owner.getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
            if (cachedScope != null) {
                this.scope = cachedScope;
            } else {
                LeafJobChecker scope = new LeafJobChecker();
                DefaultDispatcher dispatMain = CoroutineDispatchers.defaultDispatcher;
                Chainable context = ByteEncoder.plus(scope, MainDispatcherHolder.main.immediate);
                // Keep what setTagIfAbsent returns, not the new CloseableScope, so a scope stored
                // first by someone else wins.
                UiSource tmpScope = (UiSource) owner.setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new CloseableScope(context));
                tmpScope.getClass();
                this.scope = tmpScope;
            }
        }

        /**
         * Each call starts a new cancellable coroutine in the shared scope's context.
         */
        public void runAsync(ContactActionRunnable runnable, Callable async, Consumer callback) {
            CoroutineExecutor$executeAsyncTask$1 b = new CoroutineExecutor$executeAsyncTask$1(runnable, callback, async, this, null);
            Chainable context = kotlinx.coroutines.a.a(this.scope.getDelegate(), EmptyCoroutineContext.INSTANCE, true);
            DefaultDispatcher dispatDef = CoroutineDispatchers.defaultDispatcher;
            // Add the default dispatcher only when the context is not already it and has no element
            // under CoroutineExceptionKey.key.
            if (context != dispatDef && context.get(CoroutineExceptionKey.key) == null) {
                context = context.plus(dispatDef);
            }
            LoggingErrorHandler coroutine = new LoggingErrorHandler(context, true);
            ByteEncoder.startCancellable(b, coroutine, coroutine);
        }
    }
}
