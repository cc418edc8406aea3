/*
 * Makes a new, unstarted Thread for each runnable, with the default name, priority and group.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {
   @Override
   public final Thread newThread(Runnable runnable) {
      return new Thread(runnable);
   }
}
