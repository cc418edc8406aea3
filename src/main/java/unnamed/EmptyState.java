/*
 * State with no spec, only an active flag. getSpec always returns null, and toString shows Active
 * or New; for example, an instance built with false prints Empty{New}.
 */
package unnamed;

public final class EmptyState implements IncompleteState {
    public final boolean active;

    public EmptyState(
        boolean active
    ) {
        this.active = active;
    }

    @Override
    public final ClosedNode getSpec() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    @Override
    public final String toString() {
        return "Empty{" + (active ? "Active" : "New") + '}';
    }
}
