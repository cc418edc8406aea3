package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

/**
 * Background work selected by kind: 0 runs an AsyncExecutor task, hands its result to the callback
 * and completes the future with it (or with the task's exception); 4 (DriveViewModelObserver 2)
 * shows a sorted folder listing (first: the DriveViewModel, third: the listing).
 */
public final class ListSortRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ListSortRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CompletableFuture future = (CompletableFuture) third;
                try {
                    Object result = ((Callable) first).call();
                    ((ResultCallback2) second).onResult(result);
                    future.complete(result);
                } catch (Exception e) {
                    Log.e("cyd.boskoop.service.AsyncExecutor", "Task failed", e);
                    future.completeExceptionally(e);
                }
                return;
            case 4: {
                // On the main thread: a sorted folder listing becomes the drive screen's listing.
                cyd.boskoop.viewmodels.DriveViewModel viewModel = (cyd.boskoop.viewmodels.DriveViewModel) first;
                viewModel.loadingFlag = true;
                viewModel.setLoadingState(8);
                viewModel.driveFolderLive.setValue(third);
                return;
            }
            default:
                throw new IllegalStateException("No background work of kind " + kind);
        }
    }
}
