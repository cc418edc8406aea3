/*
 * Holds a lock-free list node that has been removed and shows it in toString as Removed[node].
 */
package unnamed;

/**
 * Marker object that wraps a removed node.
 */
public final class RemovedWrapper {

    public final kotlinx.coroutines.internal.LockFreeLinkedListNode node;
    public RemovedWrapper(kotlinx.coroutines.internal.LockFreeLinkedListNode node) {
        super();
        this.node = node;
    }

    @Override
    public String toString() {
        return "Removed[" + node + "]";
    }
}
