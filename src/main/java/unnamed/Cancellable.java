/*
 * Single-method contract for an object that can be cancelled and reports a boolean result.
 */
package unnamed;

public interface Cancellable {
	boolean cancel ();
}
