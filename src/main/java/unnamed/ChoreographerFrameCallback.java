/*
 * Wraps a Runnable as a Choreographer frame callback; each doFrame runs it and ignores the frame
 * time.
 */
package unnamed;

import android.view.Choreographer;

public final class ChoreographerFrameCallback implements Choreographer.FrameCallback {

   public final Runnable runnable;

   public ChoreographerFrameCallback(Runnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public final void doFrame(long frameTimeNanos) {
      this.runnable.run();
   }
}
