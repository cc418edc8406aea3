/*
 * Runs a Callable on a new thread and returns a CompletableFuture at once. The thread runs a
 * ListSortRunnable that holds the task, the callback and this same future, so that runnable
 * decides when the future completes. Each call starts a separate thread rather than using a pool.
 */
package cyd.boskoop.service;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import unnamed.AsyncRunner;
import unnamed.ListSortRunnable;
import unnamed.ResultCallback2;
import unnamed.SecurityUtils;

public class AsyncExecutor implements AsyncRunner {

    public static final int PRIORITY;

    static {
        PRIORITY = 0;
        String name = AsyncExecutor.class.getName();
        SecurityUtils.logLoading("Loading class ", name, name);
    }

    public final <T> CompletableFuture<T> executeAsync


            (
                    Callable<T> task,
                    ResultCallback2 callback
            ) {
        CompletableFuture<T> future = new CompletableFuture<>();

        Thread thread = new Thread(new ListSortRunnable(
                task,
                callback,
                future,
                0
        ));

        thread.start();

        return future;
    }

}
