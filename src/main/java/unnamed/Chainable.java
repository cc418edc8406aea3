/*
 * Key-addressed context that can be looked up, reduced, merged and folded.
 */
package unnamed;

public interface Chainable {
    Chainable minusKey(ContextKey key);

    Object fold(Object initial, SuspendFunction operation);

    Chainable plus(Chainable other);

    ContextElement get(ContextKey key);
}
