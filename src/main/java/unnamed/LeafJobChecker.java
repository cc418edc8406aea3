/*
 * A BaseJob built with true whose leaf flag is set once in the constructor, after z(null), from
 * the chain reached through v() and ResumeHandler.l(); q() returns that flag, and k() returns
 * false for any Throwable.
 */
package unnamed;

public final class LeafJobChecker extends BaseJob
{
  public final boolean leaf;
  
  public LeafJobChecker() {
    super(true);
    boolean b = true;
    this.z(null);
    final ContinuationCallback v = this.v();
    ResumeHandler resumeHandler;
    // Only a ResumeHandler carries the walk on; any other v() result, null included, ends it and
    // leaves leaf false.
    if (v instanceof ResumeHandler) {
      resumeHandler = (ResumeHandler)v;
    }
    else {
      resumeHandler = null;
    }
    // walk up the parent chain until a job answers q() or the chain ends
    if (resumeHandler != null) {
      BaseJob baseJob = resumeHandler.l();
      while (true) {
        if (baseJob.q()) {
          this.leaf = b;
          return;
        }
        final ContinuationCallback v2 = baseJob.v();
        ResumeHandler resumeHandler2;
        if (v2 instanceof ResumeHandler) {
          resumeHandler2 = (ResumeHandler)v2;
        }
        else {
          resumeHandler2 = null;
        }
        if (resumeHandler2 == null) {
          break;
        }
        baseJob = resumeHandler2.l();
      }
    }
    b = false;
    this.leaf = b;
  }
  
  @Override
  public final boolean k(final Throwable t) {
    return false;
  }
  
  @Override
  public final boolean q() {
    return this.leaf;
  }
}
