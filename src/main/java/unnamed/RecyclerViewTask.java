/*
 * Runnable bound to a RecyclerView whose kind selects one of two jobs. Kind 0 runs a conditional
 * layout step. Any other kind starts the item animator's queued work in stages and then clears
 * flag k0. The staged path fades the pendingAdds views at once and delays each later batch by the
 * durations of the batches it follows.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerViewTask implements Runnable {

    public RecyclerViewTask(RecyclerView view, int kind) {
        this.kind = kind;
        recyclerView = view;
    }

    @Override
    public final void run() {
        int which = kind;
        RecyclerView v = recyclerView;
        switch (which) {
            case 0:
                // Kind 0 acts only when flag s is set and no layout is already requested. It then
                // requests layout when q is false; otherwise it sets u when v is set, and
                // otherwise calls m() directly.
                if (v.s && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.q) {
                        recyclerView.requestLayout();
                    } else if (recyclerView.v) {
                        recyclerView.u = true;
                    } else {
                        recyclerView.m();
                    }
                }
                break;
            default:
                ItemAnimatorBase itemAnimator = recyclerView.J;
                if (itemAnimator != null) {
                    // The cast expects the animator held in J to be a DefaultItemAnimator; any
                    // other subclass throws ClassCastException.
                    DefaultItemAnimator animator = (DefaultItemAnimator) itemAnimator;
                    long moveDuration = animator.duration;
                    ArrayList pendingAdds = animator.pendingAdds;
                    boolean noAdditions = pendingAdds.isEmpty();
                    ArrayList pendingMoves = animator.pendingMoves;
                    boolean noMoves = pendingMoves.isEmpty();
                    ArrayList pendingChanges = animator.pendingChanges;
                    boolean noChanges = pendingChanges.isEmpty();
                    ArrayList pendingRemoves = animator.pendingRemoves;
                    boolean noRemovals = pendingRemoves.isEmpty();
                    // The emptiness flags are read before any list is cleared, because the later
                    // delays depend on which batches existed at the start.
                    if (!noAdditions || !noMoves || !noRemovals || !noChanges) {
                        int i = 0, size=pendingAdds.size();
                        while(i<size){
                            // Each pendingAdds holder is recorded in addAnimations, and its view
                            // fades to alpha 0 over animator.duration with no delay.
                            Object holder = pendingAdds.get(i++);
                            ViewHolder holder2 = (ViewHolder)holder;
                            View view = holder2.itemView;
                            ViewPropertyAnimator animation = view.animate();
                            animator.addAnimations.add(holder2);
                            animation.setDuration(moveDuration).alpha(0.0F).setListener(new ItemAnimatorListener(animator, holder2, animation, view)).start();
                        }
                        pendingAdds.clear();

                        if (!noMoves) {
                            // The batch is copied before the pending list is cleared, so the
                            // starter keeps its own items while new pending moves can collect.
                            ArrayList movesCopy = new ArrayList<>();
                            movesCopy.addAll(pendingMoves);
                            animator.movesLists.add(movesCopy);
                            pendingMoves.clear();
                            AnimationStarter starter = new AnimationStarter(animator, movesCopy,0);
                            if (!noAdditions) {
                                // get(0) cannot fail because noMoves was false. The starter is
                                // posted on that view after animator.duration, so moves wait for
                                // the length of the pendingAdds fades.
                                View firstHolderView = ((MoveInfo) movesCopy.get(0)).holder.itemView;
                                ViewCompat.postOnAnimationDelayed(firstHolderView, starter, moveDuration);
                            } else {
                                starter.run();
                            }
                        }

                        if (!noChanges) {
                            ArrayList changesCopy = new ArrayList<>();
                            changesCopy.addAll(pendingChanges);
                            animator.changesLists.add(changesCopy);
                            pendingChanges.clear();
                            AnimationStarter starter = new AnimationStarter(animator, changesCopy,1);
                            if (!noAdditions) {
                                View firstHolderView = ((ChangeInfo) changesCopy.get(0)).oldHolder.itemView;
                                ViewCompat.postOnAnimationDelayed(firstHolderView, starter, moveDuration);
                            } else {
                                starter.run();
                            }
                        }

                        if (!noRemovals) {
                            ArrayList removalsCopy = new ArrayList<>();
                            removalsCopy.addAll(pendingRemoves);
                            animator.additionsLists.add(removalsCopy);
                            pendingRemoves.clear();
                            AnimationStarter starter = new AnimationStarter(animator, removalsCopy, 2);
                            if (!noAdditions || !noMoves || !noChanges) {
                                // Worked delay: with pendingAdds and moves present, duration 120
                                // and moveDuration 250, totalDelay is 120 + max(250, 0) = 370.
                                // With only changes and a changeDuration of 250, it is 0 + 250.
                                long moveDelay = noAdditions ? 0 : moveDuration;
                                long removeDelay = noMoves ? 0 : animator.moveDuration;
                                long changeDelay = noChanges ? 0 : animator.changeDuration;
                                long totalDelay = moveDelay + Math.max(removeDelay, changeDelay);
                                View firstHolderView = ((ViewHolder) removalsCopy.get(0)).itemView;
                                ViewCompat.postOnAnimationDelayed(firstHolderView, starter, totalDelay);
                            } else {
                                starter.run();
                            }
                        }

                    }
                }

                // k0 is cleared for every non-zero kind, even when J is null or nothing was
                // pending.
                recyclerView.k0 = false;
                break;

        }
    }

    public final int kind;
    public final RecyclerView recyclerView;
}
