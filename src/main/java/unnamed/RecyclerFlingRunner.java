/*
 * Drives a RecyclerView scroll animation from an OverScroller, one step per animation frame.
 * smoothScrollBy starts the scroller at 0,0 and posts this runnable. Each run turns the scroller's
 * movement since the last frame into a delta, passes it through the view's pre-scroll, scroll and
 * post-scroll calls, and reposts itself until the scroll is done. The running and rerunRequested
 * flags hold back a repost asked for during run until run ends, and the view's q0 array serves as
 * shared scratch space for consumed amounts.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class RecyclerFlingRunner implements Runnable {
   /**
    * Scroller position at the previous frame; each frame's delta is the current position minus
    * these.
    */
   public int lastX;
   public int lastY;
   public final RecyclerView recyclerView;
   public Interpolator interpolator;
   /**
    * True only while run executes; postOnAnimation checks it to defer reposting.
    */
   public boolean running;
   public boolean rerunRequested;
   public OverScroller scroller;

   public RecyclerFlingRunner(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
      this.interpolator = RecyclerView.w0;
      this.running = false;
      this.rerunRequested = false;
      this.scroller = new OverScroller(recyclerView.getContext(), this.interpolator);
   }

   /**
    * Inside run this only sets rerunRequested, and run posts again at its end; outside run, any
    * pending post is removed first so the runnable is queued once.
    */
   public final void postOnAnimation() {
      if (this.running) {
         this.rerunRequested = true;
         return;
      }
      RecyclerView recyclerView = this.recyclerView;
      recyclerView.removeCallbacks(this);
      WeakHashMap viewMap = ViewCache.cache;
      ViewCompat.postOnAnimation(recyclerView, this);
   }

   public final void smoothScrollBy(int dx, int dy, int duration, Interpolator interpolator) {
      RecyclerView recyclerView = this.recyclerView;
      // Integer.MIN_VALUE as duration asks for one derived from the distance.
      if (duration == Integer.MIN_VALUE) {
         int absDx = Math.abs(dx);
         int absDy = Math.abs(dy);
         boolean horizontal = absDx > absDy;

         int velocity = (int)Math.sqrt(0.0D);
         int distance = (int)Math.sqrt(dy * dy + dx * dx);
         int containerSize;
         if (horizontal) {
            containerSize = recyclerView.getWidth();
         } else {
            containerSize = recyclerView.getHeight();
         }

         int halfContainerSize = containerSize / 2;
         float size = (float)containerSize;
         float distanceRatio = Math.min(1.0F, distance * 1.0F / size);
         float half = (float)halfContainerSize;
         float influencedDistance = (float)Math.sin((distanceRatio - 0.5F) * 0.47123894F) * half + half;
         // velocity is always 0 here, so the second branch is always taken: (major-axis distance /
         // view size on that axis + 1) * 300 ms, capped at 2000. For dy = 500 in a view 1000 px
         // tall that gives (0.5 + 1) * 300 = 450 ms.
         duration = Math.min(velocity > 0 ? Math.round(Math.abs(influencedDistance / velocity) * 1000.0F) * 4
                 : (int)(((!horizontal ? absDy : absDx) / size + 1.0F) * 300.0F), 2000);
      }

      // A null interpolator is replaced by w0, the same one the constructor uses, and a new
      // OverScroller is built only when the interpolator changes.
      if (interpolator == null) {
         interpolator = RecyclerView.w0;
      }

      if (this.interpolator != interpolator) {
         this.interpolator = interpolator;
         this.scroller = new OverScroller(recyclerView.getContext(), interpolator);
      }

      // Reset to 0 because startScroll begins at 0,0, so the first frame's delta is the scroller's
      // first position.
      this.lastY = 0;
      this.lastX = 0;
      // State 2 is RecyclerView.SCROLL_STATE_SETTLING.
      recyclerView.setScrollState(2);
      this.scroller.startScroll(0, 0, dx, dy, duration);
      this.postOnAnimation();
   }

   @Override
   public final void run() {
      RecyclerView recyclerView = this.recyclerView;
      // consumed, preScrollConsumed and nestedConsumed all point to the same q0 array, so
      // consumed[0] and consumed[1] hold whatever the call just before wrote.
      int[] consumed = recyclerView.q0;
      // When recyclerView.m is null the animation stops: pending posts are removed and the
      // scroller is aborted.
      if (recyclerView.m == null) {
         recyclerView.removeCallbacks(this);
         this.scroller.abortAnimation();
         return;
      }
      // Cleared before stepping so that only reposts asked for during this run count.
      this.rerunRequested = false;
      this.running = true;
      recyclerView.m();
      OverScroller scroller = this.scroller;
      if (scroller.computeScrollOffset()) {
         int currX = scroller.getCurrX();
         int currY = scroller.getCurrY();
         // Delta for this frame; for example, lastX 100 and currX 130 give 30.
         int unconsumedX = currX - this.lastX;
         int unconsumedY = currY - this.lastY;
         this.lastX = currX;
         this.lastY = currY;
         int[] preScrollConsumed = recyclerView.q0;
         preScrollConsumed[0] = 0;
         preScrollConsumed[1] = 0;
         // When r returns true, the amounts it wrote into q0 are taken off the delta.
         if (recyclerView.r(unconsumedX, preScrollConsumed, unconsumedY, 1, null)) {
            unconsumedX -= consumed[0];
            unconsumedY -= consumed[1];
         }

         // Mode 2 is View.OVER_SCROLL_NEVER, in which l is not called.
         if (recyclerView.getOverScrollMode() != 2) {
            recyclerView.l(unconsumedX, unconsumedY);
         }

         int consumedX;
         int consumedY;
         if (recyclerView.l != null) {
            consumed[0] = 0;
            consumed[1] = 0;
            recyclerView.Z(unconsumedX, unconsumedY, consumed);
            consumedX = consumed[0];
            consumedY = consumed[1];
            unconsumedX -= consumedX;
            unconsumedY -= consumedY;
            EdgeEffectState state = recyclerView.m.e;
            if (state != null && !state.pendingInitialRun && state.running) {
               // Clamps the state's target to the last item, so with 10 items a target of 12
               // becomes 9; with no items the state is stopped.
               int itemCount = recyclerView.e0.b();
               if (itemCount == 0) {
                  state.stop();
               } else if (state.targetPosition >= itemCount) {
                  state.targetPosition = itemCount - 1;
                  state.onAnimation(consumedX, consumedY);
               } else {
                  state.onAnimation(consumedX, consumedY);
               }
            }
         } else {
            consumedX = 0;
            consumedY = 0;
         }

         if (!recyclerView.n.isEmpty()) {
            recyclerView.invalidate();
         }

         int[] nestedConsumed = recyclerView.q0;
         nestedConsumed[0] = 0;
         nestedConsumed[1] = 0;
         recyclerView.s(consumedX, null, consumedY, unconsumedX, unconsumedY, nestedConsumed, 1);
         // Remaining is what no step consumed; a nonzero value on an axis means the content could
         // not move that far.
         int remainingX = unconsumedX - consumed[0];
         int remainingY = unconsumedY - consumed[1];
         if (consumedX != 0 || consumedY != 0) {
            recyclerView.t(consumedX, consumedY);
         }

         if (!RecyclerView.d(recyclerView)) {
            recyclerView.invalidate();
         }

         boolean finishedX = scroller.getCurrX() == scroller.getFinalX();
         boolean finishedY = scroller.getCurrY() == scroller.getFinalY();
         // Another frame is needed only while the scroller is unfinished and some axis short of
         // its final position had its whole delta consumed. A finished scroller, or leftover
         // distance on an axis that is still moving, ends the scroll.
         boolean done = !(!scroller.isFinished()
                 && (!finishedX && remainingX == 0 || !finishedY && remainingY == 0));

         EdgeEffectState state = recyclerView.m.e;
         // A pending initial run on the state also forces another frame; postOnAnimation here only
         // sets rerunRequested, since running is still true.
         if (state != null && state.pendingInitialRun || !done) {
            this.postOnAnimation();
            ScrollListener listener = recyclerView.c0;
            if (listener != null) {
               listener.onScrolled(recyclerView, consumedX, consumedY);
            }
         } else {
            if (recyclerView.getOverScrollMode() != 2) {
               int velocity = (int)scroller.getCurrVelocity();
               int velocityX;
               if (remainingX < 0) {
                  velocityX = -velocity;
               } else if (remainingX > 0) {
                  velocityX = velocity;
               } else {
                  velocityX = 0;
               }

               int velocityY;
               if (remainingY < 0) {
                  velocityY = -velocity;
               } else if (remainingY > 0) {
                  velocityY = velocity;
               } else {
                  velocityY = 0;
               }

               if (velocityX < 0) {
                  recyclerView.v();
                  if (recyclerView.F.isFinished()) {
                     recyclerView.F.onAbsorb(-velocityX);
                  }
               } else if (velocityX > 0) {
                  recyclerView.w();
                  if (recyclerView.H.isFinished()) {
                     recyclerView.H.onAbsorb(velocityX);
                  }
               }

               if (velocityY < 0) {
                  recyclerView.x();
                  if (recyclerView.G.isFinished()) {
                     recyclerView.G.onAbsorb(-velocityY);
                  }
               } else if (velocityY > 0) {
                  recyclerView.u();
                  if (recyclerView.I.isFinished()) {
                     recyclerView.I.onAbsorb(velocityY);
                  }
               }

               if (velocityX != 0 || velocityY != 0) {
                  WeakHashMap viewMap = ViewCache.cache;
                  ViewCompat.postInvalidateOnAnimation(recyclerView);
               }
            }

            // Resets the scroll cache: every stored position becomes -1 and the count becomes 0.
            ScrollCache scrollCache = recyclerView.d0;
            int[] positions = (int[])scrollCache.positions;
            if (positions != null) {
               Arrays.fill(positions, -1);
            }

            scrollCache.count = 0;
         }
      }

      EdgeEffectState state = recyclerView.m.e;
      if (state != null && state.pendingInitialRun) {
         state.onAnimation(0, 0);
      }

      this.running = false;
      // Reposts when postOnAnimation was called during this run. Otherwise, including when the
      // scroller has no offset left, the scroll ends with state 0 (RecyclerView.SCROLL_STATE_IDLE)
      // and a call to e0(1).
      if (this.rerunRequested) {
         recyclerView.removeCallbacks(this);
         WeakHashMap viewMap = ViewCache.cache;
         ViewCompat.postOnAnimation(recyclerView, this);
         return;
      }
      recyclerView.setScrollState(0);
      recyclerView.e0(1);
   }
}
