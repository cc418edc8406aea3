/*
 * Base class for one keyed element of a coroutine-style context. A lookup or removal with the
 * element's own key hits the element. Any other key misses it. Merging with another Chainable is
 * handed to DrawableUtils.combine.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

public abstract class AbstractContextElement implements ContextElement
{
    public final ContextKey key;
    
    public AbstractContextElement(final ContextKey key) {
        this.key = key;
    }
    
    @Override
    public final ContextKey getKey() {
        return this.key;
    }
    
    @Override
    public Chainable chain(final ContextKey contextKey) {
        // With its own key this returns EmptyCoroutineContext.a, leaving nothing behind; with any
        // other key it returns the element unchanged.
        return CompatHelper.objectsEqual(this.getKey(), contextKey) ? EmptyCoroutineContext.a : this;
    }
    
    @Override
    public final Object apply(final Object o, final SuspendFunction suspendFunction) {
        // Folds by calling the function with the accumulator first and this element second,
        // returning whatever it returns.
        return suspendFunction.call(o, this);
    }
    
    @Override
    public final Chainable merge(final Chainable chainable) {
        return DrawableUtils.combine(this, chainable);
    }

    @Override
    public ContextElement createSink(final ContextKey contextKey) {
        // A null result means the asked key is not this element's key.
        if (CompatHelper.objectsEqual(this.getKey(), contextKey)) {
            return this;
        }
        return null;
    }
}
