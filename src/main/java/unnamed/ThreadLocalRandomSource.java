/*
 * Supplies a Random by returning the calling thread's ThreadLocalRandom, so each thread gets its
 * own generator with no shared lock; the instance belongs to the thread that called getRandom.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends PlatformRandomBase {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        current.getClass();
        return current;
    }
}
