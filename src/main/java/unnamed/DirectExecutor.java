/*
 * Runs each task synchronously on the calling thread before execute returns.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Простейшая реализация Executor-а.
 */
public final class DirectExecutor implements Executor
{
    @Override
    public final void execute(Runnable command)
    {
        command.run();
    }
}
