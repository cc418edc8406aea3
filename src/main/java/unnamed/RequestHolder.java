/*
 * Exposes a single accessor for the CallbackDispatcher2 it holds.
 */
package unnamed;

public interface RequestHolder {
    CallbackDispatcher2 getRequest();
}
