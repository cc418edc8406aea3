/*
 * Runs each submitted task on a new, unpooled thread, with no limit.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadPerTaskExecutor implements Executor {

    @Override
    public final void execute(Runnable runnable) {
        new Thread(runnable).start();
    }
}
