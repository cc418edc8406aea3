/*
 * Implementers hand out a Chainable through the single getDelegate method.
 */
package unnamed;

public interface UiSource {

    Chainable getDelegate();
}
