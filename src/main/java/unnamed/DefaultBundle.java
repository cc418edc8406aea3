/*
 * Final InsetsBuilderBase subclass whose two constructors only forward to the superclass.
 */
package unnamed;

public final class DefaultBundle extends InsetsBuilderBase {
    public DefaultBundle() {
    }

    public DefaultBundle(WindowInsetsCompat2 windowInsetsCompat2) {
        super(windowInsetsCompat2);
    }
}
