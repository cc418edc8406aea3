package cyd.boskoop.viewmodels.tools;

import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import androidx.lifecycle.ViewModel;
import unnamed.ContactActionRunnable;

/**
 * Holds one coroutine scope per owner, reused across instances, cancelled when the owner is cleared.
 */
public final class AsyncTaskViewModel {

    /** The scope of each owner, kept no longer than the owner. */
    private static final Map<ViewModel, CoroutineScope> OWNER_SCOPES = new WeakHashMap<>();

    public final CoroutineScope scope;
    public final String TAG = AsyncTaskViewModel.class.getName();

    public AsyncTaskViewModel(ViewModel owner) {
        Log.d(TAG, "Loading class " + TAG);
        // Reuse the scope already stored under the job key, so every instance built on the same
        // owner shares one scope.
        CoroutineScope cachedScope = OWNER_SCOPES.get(owner);
        if (cachedScope != null) {
            this.scope = cachedScope;
        } else {
            // The scope runs on the main thread and ends with its owner, so no result reaches a
            // cleared view model.
            CoroutineScope tmpScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
            owner.addCloseable(() -> CoroutineScopeKt.cancel(tmpScope, null));
            OWNER_SCOPES.put(owner, tmpScope);
            this.scope = tmpScope;
        }
    }

    /**
     * runAsync under the names its other callers use.
     */
    public void subscribe(ContactActionRunnable runnable, Callable async, Consumer callback) {
        runAsync(runnable, async, callback);
    }

    public void execute(ContactActionRunnable runnable, Callable async, Consumer callback) {
        runAsync(runnable, async, callback);
    }

    /**
     * Each call starts a new cancellable coroutine in the shared scope's context.
     */
    public void runAsync(ContactActionRunnable runnable, Callable async, Consumer callback) {
        // The runnable (if any) runs at once, async on the IO dispatcher, callback with its result
        // on the main thread.
        if (runnable != null) {
            runnable.run();
        }
        BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (background, continuation) -> {
            Object result = null;
            try {
                result = async.call();
            } catch (Exception e) {
                Log.e(TAG, "Background task failed", e);
            }
            final Object outcome = result;
            return BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (main, next) -> {
                callback.accept(outcome);
                return Unit.INSTANCE;
            });
        });
    }
}
