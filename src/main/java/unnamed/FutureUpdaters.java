/*
 * Implements ColorMath's atomic hooks with five AtomicReferenceFieldUpdater instances supplied by
 * the caller, one per field of the waiter nodes and of the future. Node fields are written with
 * lazySet, an ordered store with no promise of immediate visibility to other threads, while the
 * future's fields change only through compare-and-set. Each CAS method retries only while the
 * field still holds the expected value, and it returns false as soon as it sees another thread's
 * value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FutureUpdaters extends ColorMath {
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater waiterUpdater;

    /**
     * The parameters arrive in a different order from the field declarations: thread, next, head,
     * waiter, listeners.
     */
    public FutureUpdaters(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.headUpdater = atomicReferenceFieldUpdater3;
        this.waiterUpdater = atomicReferenceFieldUpdater4;
        this.listenersUpdater = atomicReferenceFieldUpdater5;
    }

    @Override // unnamed.ColorMath
    public final void setNext(WaiterNode waiter, WaiterNode next) {
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override // unnamed.ColorMath
    public final void setThread(WaiterNode waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override // unnamed.ColorMath
    public final boolean casWaiter(FutureBase future, ListenerNode expect) {
        // A successful swap always stores ListenerNode.TOMBSTONE rather than a caller-supplied
        // value.
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.waiterUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expect, ListenerNode.TOMBSTONE)) {
                return true;
            }
            if (atomicReferenceFieldUpdater.get(future) != expect) {
                return false;
            }
        }
    }

    @Override // unnamed.ColorMath
    public final boolean casListeners(FutureBase future, Object obj, Object obj2) {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.listenersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, obj, obj2)) {
                return true;
            }
            if (atomicReferenceFieldUpdater.get(future) != obj) {
                return false;
            }
        }
    }

    @Override // unnamed.ColorMath
    public final boolean casHead(FutureBase future, WaiterNode expect, WaiterNode update) {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.headUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
            if (atomicReferenceFieldUpdater.get(future) != expect) {
                return false;
            }
        }
    }
}
