/*
 * Animates list items held by view holders by queueing moves, adds, removes and changes, and ends
 * them on request. Each kind lives in three stages of list: pending* for requests not yet started,
 * *Lists for batches of them, and *Animations for holders whose view animations e() and d()
 * cancel. animateMove and a() offset views and queue an entry. d() ends everything for one holder,
 * e() ends everything, and f() reports whether any list is non-empty. Offsets are applied only
 * after prepareForAnimation, because it calls d(), which resets translation and alpha.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

public final class ListItemAnimator extends gi0 {
    /**
     * Taken lazily from a fresh ValueAnimator's default interpolator and shared by every instance,
     * so all item animations use the same curve.
     */
    public static TimeInterpolator sharedInterpolator = null;
    public boolean supportsChangeAnimations;
    public ArrayList removeAnimations;
    public ArrayList addAnimations;
    public ArrayList moveAnimations;
    public ArrayList changeAnimations;
    public ArrayList pendingMoves;
    public ArrayList pendingAdds;
    public ArrayList pendingChanges;
    public ArrayList pendingRemoves;
    public ArrayList movesLists;
    public ArrayList additionsLists;
    public ArrayList changesLists;

    public ListItemAnimator() {
        this.removeAnimations = new ArrayList();
        this.addAnimations = new ArrayList();
        this.moveAnimations = new ArrayList();
        this.changeAnimations = new ArrayList();
        this.movesLists = new ArrayList();
        this.additionsLists = new ArrayList();
        this.changesLists = new ArrayList();
        this.pendingAdds = new ArrayList();
        this.pendingRemoves = new ArrayList();
        this.pendingChanges = new ArrayList();
        this.pendingMoves = new ArrayList();
    }

    // Ends every pending and running animation and resets the affected views.
    @Override
    public final void e() {
        ArrayList pendingChanges = this.pendingChanges;
        ArrayList changesLists = this.changesLists;
        ArrayList additionsLists = this.additionsLists;
        ArrayList movesLists = this.movesLists;
        ArrayList pendingAdds = this.pendingAdds;
        ArrayList pendingRemoves = this.pendingRemoves;
        ArrayList pendingMoves = this.pendingMoves;
        // Lists are walked from the end, so removing index i never shifts an element that is still
        // to be visited.
        for (int i = pendingMoves.size() - 1; i >= 0; --i) {
            qk moveInfo = (qk) pendingMoves.get(i);
            View view = moveInfo.a.a;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            c(moveInfo.a);
            pendingMoves.remove(i);
        }
        for (int i = pendingRemoves.size() - 1; i >= 0; --i) {
            c((zi0) pendingRemoves.get(i));
            pendingRemoves.remove(i);
        }
        for (int i = pendingAdds.size() - 1; i >= 0; --i) {
            zi0 holder = (zi0) pendingAdds.get(i);
            holder.a.setAlpha(1.0f);
            c(holder);
            pendingAdds.remove(i);
        }
        for (int i = pendingChanges.size() - 1; i >= 0; --i) {
            pk changeInfo = (pk) pendingChanges.get(i);
            zi0 oldHolder = changeInfo.a;
            if (oldHolder != null) {
                endChangeAnimation(changeInfo, oldHolder);
            }
            zi0 newHolder = changeInfo.b;
            if (newHolder != null) {
                endChangeAnimation(changeInfo, newHolder);
            }
        }
        // Change entries are not removed one by one here. The list is cleared after both holders
        // of each entry have been reset.
        pendingChanges.clear();
        // If no list holds anything after the pending work, the batch lists and view-animation
        // cancelling are skipped.
        if (!f()) {
            return;
        }
        for (int i = movesLists.size() - 1; i >= 0; --i) {
            ArrayList moveList = (ArrayList) movesLists.get(i);
            for (int j = moveList.size() - 1; j >= 0; --j) {
                qk moveInfo = (qk) moveList.get(j);
                View view = moveInfo.a.a;
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                c(moveInfo.a);
                moveList.remove(j);
                if (moveList.isEmpty()) {
                    movesLists.remove(moveList);
                }
            }
        }
        for (int i = additionsLists.size() - 1; i >= 0; --i) {
            ArrayList addList = (ArrayList) additionsLists.get(i);
            for (int j = addList.size() - 1; j >= 0; --j) {
                zi0 holder = (zi0) addList.get(j);
                holder.a.setAlpha(1.0f);
                c(holder);
                addList.remove(j);
                if (addList.isEmpty()) {
                    additionsLists.remove(addList);
                }
            }
        }
        for (int i = changesLists.size() - 1; i >= 0; --i) {
            ArrayList changeList = (ArrayList) changesLists.get(i);
            for (int j = changeList.size() - 1; j >= 0; --j) {
                pk changeInfo = (pk) changeList.get(j);
                zi0 oldHolder = changeInfo.a;
                if (oldHolder != null) {
                    endChangeAnimation(changeInfo, oldHolder);
                }
                zi0 newHolder = changeInfo.b;
                if (newHolder != null) {
                    endChangeAnimation(changeInfo, newHolder);
                }
                if (changeList.isEmpty()) {
                    changesLists.remove(changeList);
                }
            }
        }
        // Cancelling view animations does not remove holders from these lists; in the shown code
        // only d() removes them, one holder at a time.
        cancelAnimations(removeAnimations);
        cancelAnimations(moveAnimations);
        cancelAnimations(addAnimations);
        cancelAnimations(changeAnimations);
        ArrayList arrayList = this.b;
        if (arrayList.size() <= 0) {
            arrayList.clear();
            return;
        }
        arrayList.get(0).getClass();
        Preconditions2.fail();
    }

    /**
     * The start position adds the view's current translation truncated to int. For example, fromX
     * 10 with translationX 5.7 starts at 15, and with toX 40, deltaX is 25 and the view's
     * translationX becomes -25.
     */
    public final boolean animateMove(zi0 viewHolder, int fromX, int fromY, int toX, int toY) {
        View view = viewHolder.a;
        int translationX = fromX + ((int) view.getTranslationX());
        int translationY = fromY + ((int) viewHolder.a.getTranslationY());
        // Translation is read before prepareForAnimation, since d() zeroes it when the holder
        // already had a queued move.
        prepareForAnimation(viewHolder);
        int deltaX = toX - translationX;
        int deltaY = toY - translationY;
        // A zero-distance move queues nothing and returns false after c() is called.
        if (deltaX == 0 && deltaY == 0) {
            c(viewHolder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        ArrayList arrayList = this.pendingMoves;
        qk moveInfo = new qk();
        moveInfo.a = viewHolder;
        moveInfo.b = translationX;
        moveInfo.c = translationY;
        moveInfo.d = toX;
        moveInfo.e = toY;
        arrayList.add(moveInfo);
        return true;
    }

    /**
     * Queues a change from oldHolder to newHolder, or a plain move when they are the same holder.
     * When newHolder.p() is true, the target equals the start, so the new view is offset only by
     * the old view's translation.
     */
    @Override
    public final boolean a(zi0 oldHolder, zi0 newHolder, lc0 itemInfo, lc0 itemInfo2) {
        int fromX = itemInfo.b;
        int fromY = itemInfo.c;
        int toY;
        int toX;
        if (newHolder.p()) {
            toX = itemInfo.b;
            toY = itemInfo.c;
        } else {
            toX = itemInfo2.b;
            toY = itemInfo2.c;
        }
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        View oldView = oldHolder.a;
        // The old view's translation and alpha are saved and restored around prepareForAnimation,
        // because d() may reset them to 0 and 1.
        float translationX = oldView.getTranslationX();
        float translationY = oldView.getTranslationY();
        float alpha = oldView.getAlpha();
        prepareForAnimation(oldHolder);
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        View newView = newHolder.a;
        prepareForAnimation(newHolder);
        // Example: fromX 0, toX 100 and an old translationX of 10 give the new view a translationX
        // of -90, and it starts fully transparent.
        newView.setTranslationX(-(int) (toX - fromX - translationX));
        newView.setTranslationY(-(int) (toY - fromY - translationY));
        newView.setAlpha(0.0f);
        ArrayList arrayList = this.pendingChanges;
        pk changeInfo = new pk();
        changeInfo.a = oldHolder;
        changeInfo.b = newHolder;
        changeInfo.c = fromX;
        changeInfo.d = fromY;
        changeInfo.e = toX;
        changeInfo.f = toY;
        arrayList.add(changeInfo);
        return true;
    }

    /**
     * True while any of the eleven lists is non-empty. e() uses it to skip the batch work, and
     * dispatchFinishedWhenDone uses it to wait.
     */
    @Override
    public final boolean f() {
        return !this.pendingAdds.isEmpty() || !this.pendingChanges.isEmpty() || !this.pendingMoves.isEmpty()
                || !this.pendingRemoves.isEmpty() || !this.moveAnimations.isEmpty() || !this.removeAnimations.isEmpty()
                || !this.addAnimations.isEmpty() || !this.changeAnimations.isEmpty() || !this.movesLists.isEmpty()
                || !this.additionsLists.isEmpty() || !this.changesLists.isEmpty();
    }

    /**
     * Ends all work for one holder: it cancels the view animation, removes the holder from every
     * pending, batch and animation list, and restores its translation or alpha. Batch lists that
     * become empty are removed from their parent, and dispatchFinishedWhenDone runs last.
     */
    @Override
    public final void d(zi0 viewHolder) {
        ArrayList additionsLists = this.additionsLists;
        ArrayList movesLists = this.movesLists;
        ArrayList changesLists = this.changesLists;
        View view = viewHolder.a;
        view.animate().cancel();
        ArrayList pendingMoves = this.pendingMoves;
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (((qk) pendingMoves.get(i)).a == viewHolder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                c(viewHolder);
                pendingMoves.remove(i);
            }
        }
        endMoveAnimations(this.pendingChanges, viewHolder);
        if (this.pendingRemoves.remove(viewHolder)) {
            view.setAlpha(1.0f);
            c(viewHolder);
        }
        if (this.pendingAdds.remove(viewHolder)) {
            view.setAlpha(1.0f);
            c(viewHolder);
        }
        for (int i = changesLists.size() - 1; i >= 0; i--) {
            ArrayList changeList = (ArrayList) changesLists.get(i);
            endMoveAnimations(changeList, viewHolder);
            if (changeList.isEmpty()) {
                changesLists.remove(i);
            }
        }
        for (int i = movesLists.size() - 1; i >= 0; i--) {
            ArrayList moveList = (ArrayList) movesLists.get(i);
            int j = moveList.size() - 1;
            // At most one entry for the holder is removed from each move batch, because the loop
            // breaks after the first match.
            while (j >= 0) {
                if (((qk) moveList.get(j)).a != viewHolder) {
                    j--;
                    continue;
                }
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                c(viewHolder);
                moveList.remove(j);
                if (moveList.isEmpty()) {
                    movesLists.remove(i);
                }
                break;
            }
        }
        for (int i = additionsLists.size() - 1; i >= 0; i--) {
            ArrayList addList = (ArrayList) additionsLists.get(i);
            if (addList.remove(viewHolder)) {
                view.setAlpha(1.0f);
                c(viewHolder);
                if (addList.isEmpty()) {
                    additionsLists.remove(i);
                }
            }
        }
        this.removeAnimations.remove(viewHolder);
        this.addAnimations.remove(viewHolder);
        this.changeAnimations.remove(viewHolder);
        this.moveAnimations.remove(viewHolder);
        dispatchFinishedWhenDone();
    }

    /**
     * animateMove and a() pass each holder through here before queueing it, so any earlier entries
     * for that holder are removed first.
     */
    public final void prepareForAnimation(zi0 viewHolder) {
        if (sharedInterpolator == null) {
            sharedInterpolator = new ValueAnimator().getInterpolator();
        }
        viewHolder.a.animate().setInterpolator(sharedInterpolator);
        d(viewHolder);
    }

    /**
     * Clears the slot of changeInfo that holds the holder, checking the new-holder slot first, and
     * resets the view to alpha 1 and zero translation. Returns false without touching the view
     * when the holder is in neither slot.
     */
    public final boolean endChangeAnimation(pk changeInfo, zi0 viewHolder) {
        if (changeInfo.b == viewHolder) {
            changeInfo.b = null;
        } else if (changeInfo.a != viewHolder) {
            return false;
        } else {
            changeInfo.a = null;
        }

        View view = viewHolder.a;
        view.setAlpha(1.0f);
        viewHolder.a.setTranslationX(0.0f);
        viewHolder.a.setTranslationY(0.0f);
        c(viewHolder);
        return true;
    }

    /**
     * Works on change entries, dropping an entry once both its old and new holders have been
     * ended.
     */
    public final void endMoveAnimations(ArrayList arrayList, zi0 viewHolder) {
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            pk changeInfo = (pk) arrayList.get(i);
            if (endChangeAnimation(changeInfo, viewHolder) && changeInfo.a == null && changeInfo.b == null) {
                arrayList.remove(changeInfo);
            }
        }
    }

    /**
     * Returns at once while f() reports work in any list, and proceeds only when every list is
     * empty.
     */
    public final void dispatchFinishedWhenDone() {
        if (f()) {
            return;
        }

        ArrayList arrayList = this.b;
        if (arrayList.size() <= 0) {
            arrayList.clear();
            return;
        }
        arrayList.get(0).getClass();
        Preconditions2.fail();
    }

    /**
     * Cancels the view animation of each holder in the list but leaves the list itself unchanged.
     */
    public static void cancelAnimations(ArrayList arrayList) {
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            ((zi0) arrayList.get(i)).a.animate().cancel();
        }
    }
}
