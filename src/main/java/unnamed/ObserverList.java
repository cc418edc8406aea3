/*
 * Keeps a list of weak listeners plus a bitmask of indices marked for removal. Bits 0 to 63 live
 * in flags. Word k of extraFlags covers indices (k+1)*64 to (k+1)*64+63. notifyObservers walks the
 * list under this object's lock and skips marked entries. Marked entries are removed only when the
 * outermost notification ends, highest index first, so lower indices stay valid. clone copies just
 * the unmarked observers and gives the copy no pending marks.
 */
package unnamed;

import java.util.ArrayList;

public final class ObserverList implements Cloneable {
    public static final HttpHelper EMPTY_HOLDER = new HttpHelper(15);
    public long[] extraFlags;
    public int notifyDepth;
    public ArrayList observers = new ArrayList();
    public long flags = 0;
    public final HttpHelper holder = EMPTY_HOLDER;

    public final boolean isBitSet(int i) {
        if (i < 64) {
            return (this.flags & (1L << i)) != 0;
        }
        long[] extra = this.extraFlags;
        if (extra == null) {
            return false;
        }
        // Example: i = 130 gives slot 1 and tests bit 2 of extraFlags[1]. Indices beyond the
        // allocated words count as unmarked.
        int slot = (i / 64) - 1;
        if (slot >= extra.length) {
            return false;
        }
        long bits = extra[slot];
        long one = 1;
        return (one << (i % 64)) == (bits & (one << (i % 64)));
    }

    public final void notifyObservers(Owner owner, int i) {
        synchronized (this) {
            // The depth counter defers removals until nested notifications from the same thread
            // have unwound.
            this.notifyDepth++;
            int size = this.observers.size();
            // lastSlot is -1 when there are no extra words. The recursive walk then covers only
            // indices 0 to 63, and the call below covers the rest.
            int lastSlot = this.extraFlags == null ? -1 : this.extraFlags.length - 1;
            notifyRecursive(owner, i, lastSlot);
            // Observers beyond the tracked flag words have no removal bits yet.
            notifyRange(owner, i, (lastSlot + 2) * 64, size, 0L);
            this.notifyDepth--;
            if (this.notifyDepth == 0) {
                long[] extra = this.extraFlags;
                if (extra != null) {
                    // Words are cleared from highest to lowest, then flags, so removing high
                    // indices never shifts a marked lower one.
                    for (int slot = extra.length - 1; -1 < slot; slot--) {
                        long bits = this.extraFlags[slot];
                        if (bits != 0) {
                            removeMarked((slot + 1) * 64, bits);
                            this.extraFlags[slot] = 0;
                        }
                    }
                }
                long bits = this.flags;
                if (bits != 0) {
                    removeMarked(0, bits);
                    this.flags = 0;
                }
            }
        }
    }

    /**
     * The mask starts at bit 0 for index start, so removed must be the mark word aligned with
     * start. A listener whose reference is cleared is unregistered but stays in the list. Entries
     * that target a different owner are skipped.
     */
    public final void notifyRange(Owner owner, int i, int start, int end, long removed) {
        long mask = 1;
        while (start < end) {
            if ((removed & mask) == 0) {
                Object obj = this.observers.get(start);
                ObservableReference reference = ((WeakPropertyListener) obj).listener;
                androidx.databinding.a binding = (androidx.databinding.a) reference.get();
                if (binding == null) {
                    reference.unregister();
                }
                if (binding != null && ((Owner) reference.target) == owner) {
                    int fieldId = reference.fieldId;
                    if (!binding.l && binding.i(owner, fieldId, i)) {
                        binding.k();
                    }
                }
            }
            mask <<= 1;
            start++;
        }
    }

    @Override
    public final Object clone() {
        ObserverList observerList;
        synchronized (this) {
            try {
                observerList = (ObserverList) super.clone();
                // The copy starts with no marks, no active notification and its own list, so
                // changes to it do not reach this list.
                observerList.flags = 0L;
                observerList.extraFlags = null;
                observerList.notifyDepth = 0;
                observerList.observers = new ArrayList();
                int size = this.observers.size();
                for (int i = 0; i < size; i++) {
                    if (!isBitSet(i)) {
                        observerList.observers.add(this.observers.get(i));
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                observerList = null;
            }
        }
        return observerList;
    }

    public final void notifyRecursive(Owner owner, int i, int slot) {
        if (slot < 0) {
            // Base case: the first 64 indices, checked against flags.
            notifyRange(owner, i, 0, Math.min(64, this.observers.size()), this.flags);
            return;
        }
        long bits = this.extraFlags[slot];
        int start = (slot + 1) * 64;
        int end = Math.min(this.observers.size(), start + 64);
        // Recursing before notifying makes the ranges run in ascending order: flags first, then
        // extraFlags[0], [1] and so on.
        notifyRecursive(owner, i, slot - 1);
        notifyRange(owner, i, start, end, bits);
    }

    public final void removeMarked(int start, long bits) {
        // Walks from start+63 down with the mask moving right from the top bit. Example: bits
        // 0b101 with start 0 removes index 2, then index 0.
        long mask = Long.MIN_VALUE;
        for (int index = start + 63; index >= start; index--) {
            if ((bits & mask) != 0) {
                this.observers.remove(index);
            }
            mask >>>= 1;
        }
    }

    public final void setBit(int i) {
        if (i < 64) {
            this.flags = (1L << i) | this.flags;
            return;
        }
        int slot = (i / 64) - 1;
        long[] extra = this.extraFlags;
        if (extra == null) {
            // The array is sized observers.size()/64. Example: 200 observers gives 3 words,
            // covering indices 64 to 255.
            this.extraFlags = new long[this.observers.size() / 64];
        } else if (extra.length <= slot) {
            long[] grown = new long[this.observers.size() / 64];
            long[] current = this.extraFlags;
            // Earlier marks are copied into the larger array, so growing keeps them.
            System.arraycopy(current, 0, grown, 0, current.length);
            this.extraFlags = grown;
        }
        long bit = 1L << (i % 64);
        long[] current = this.extraFlags;
        current[slot] = bit | current[slot];
    }
}
