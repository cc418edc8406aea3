/*
 * A SimplePool whose acquire and release both run inside one private lock, so callers on different
 * threads take turns on the pool's storage.
 */
package unnamed;

import androidx.core.util.Pools;

public final class SynchronizedPoolWrapper extends Pools.SimplePool {
    /**
     * This is a separate object rather than this, so outside code that synchronizes on the pool
     * instance does not contend with acquire and release.
     */
    public final Object lock = new Object();

    public SynchronizedPoolWrapper(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final Object acquire() {
        Object object;
        synchronized (this.lock) {
            object = super.acquire();
        }
        return object;
    }

    @Override
    public final boolean release(Object instance) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(instance);
        }
        return release;
    }
}
