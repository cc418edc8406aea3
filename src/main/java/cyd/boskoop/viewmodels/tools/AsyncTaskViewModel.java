package cyd.boskoop.viewmodels.tools;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;

import androidx.lifecycle.ViewModel;
import unnamed.ContactActionRunnable;

/**
 * Holds one coroutine scope per owner, cancelled when the owner is cleared.
 */
public final class AsyncTaskViewModel {

    public final CoroutineScope scope;
    public final String TAG = AsyncTaskViewModel.class.getName();

    public AsyncTaskViewModel(ViewModel owner) {
        Log.d(TAG, "Loading class " + TAG);
        // The scope runs on the main thread and ends with its owner: clearing the view model
        // cancels it, so no result reaches a cleared view model.
        CoroutineScope ownerScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
        owner.addCloseable(() -> CoroutineScopeKt.cancel(ownerScope, null));
        this.scope = ownerScope;
    }

    /**
     * Runs runnable (if any) now, async on the IO dispatcher, then callback with async's result on
     * the main thread, unless the scope was cancelled meanwhile.
     */
    public void runAsync(ContactActionRunnable runnable, Callable async, Consumer callback) {
        if (runnable != null) {
            runnable.run();
        }
        ExecutorsKt.asExecutor(Dispatchers.getIO()).execute(() -> {
            Object result;
            try {
                result = async.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            ExecutorsKt.asExecutor(Dispatchers.getMain()).execute(() -> {
                if (CoroutineScopeKt.isActive(this.scope)) {
                    callback.accept(result);
                }
            });
        });
    }
}
