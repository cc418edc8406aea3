package cyd.boskoop.viewmodels.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Runs a view model's background work: before (when given) on the calling thread, background on a
 * new thread, then after on the main thread with its result (null when it failed).
 */
public final class TaskRunner {
    public final ViewModel owner;

    public TaskRunner(ViewModel owner) {
        this.owner = owner;
    }

    public final void run(Runnable before, Callable background, Consumer after) {
        if (before != null) {
            before.run();
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Object result;
            try {
                result = background.call();
            } catch (Exception e) {
                Log.w(owner.getClass().getName(), "Background work failed", e);
                result = null;
            }
            Object delivered = result;
            main.post(() -> after.accept(delivered));
        }).start();
    }
}
