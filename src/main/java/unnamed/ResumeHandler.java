/*
 * Cancellation handler: invoking it with a Throwable calls onParentCancelled on the stored BaseJob
 * with this handler's own job, then returns CoroutineExceptionKey.INSTANCE. tryCancel passes the
 * cause to that job's cancelWithCause.
 */
package unnamed;

public final class ResumeHandler extends BaseContinuation implements ContinuationCallback {
   public final BaseJob continuation;

   public ResumeHandler(BaseJob continuation) {
      this.continuation = continuation;
   }

   @Override
   public Object invoke(Object cause) {
      // The cast throws ClassCastException if the cause is not a Throwable.
      this.onCancellation((Throwable) cause);
      return CoroutineExceptionKey.INSTANCE;
   }

   @Override
   public void onCancellation(Throwable cause) {
      this.continuation.onParentCancelled(this.getJob());
   }

   @Override
   public boolean tryCancel(Throwable cause) {
      return this.getJob().cancelWithCause(cause);
   }
}
