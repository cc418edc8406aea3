/*
 * Process-wide coroutine dispatcher that hands every dispatched Runnable to one TaskScheduler
 * sized from SchedulerConfig's pool sizes and keep-alive time.
 */
package unnamed;

public final class DefaultDispatcher extends kotlinx.coroutines.f {
    public static final DefaultDispatcher instance;
    public TaskScheduler scheduler;

    static {
        int i = SchedulerConfig.corePoolSize;
        int i2 = SchedulerConfig.maxPoolSize;
        long j = SchedulerConfig.idleKeepAlive;
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        defaultDispatcher.scheduler = new TaskScheduler(i, i2, j);
        instance = defaultDispatcher;
    }

    @Override
    public final void close() {
        // The shared instance serves every caller, so closing it is refused with an exception.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final void p(Chainable chainable, Runnable runnable) {
        // The context argument is ignored; each task goes to the scheduler with the default task
        // context.
        this.scheduler.dispatch(runnable, SchedulerConfig.defaultTaskContext);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
