/*
 * Node type whose b returns itself, whose d always reports true and whose j always reports false.
 */
package unnamed;

public final class ClosedNode extends kotlinx.coroutines.internal.a implements z20 {
    @Override
    public final ClosedNode b() {
        return this;
    }

    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final boolean j() {
        return false;
    }
}
