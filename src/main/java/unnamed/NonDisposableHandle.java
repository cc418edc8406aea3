/*
 * Shared do-nothing handle that can be used wherever a DisposableHandle or a ChildHandle is
 * expected. Disposing it has no effect.
 */
package unnamed;

import kotlinx.coroutines.ChildHandle;

import kotlinx.coroutines.DisposableHandle;

import kotlinx.coroutines.Job;

public final class NonDisposableHandle implements DisposableHandle, ChildHandle {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    /**
     * Always false, so a child's cancellation is never taken over by this handle.
     */
    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }

    /**
     * No parent: this handle belongs to no job.
     */
    @Override
    public Job getParent() {
        return null;
    }

    @Override
    public void dispose() {
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
