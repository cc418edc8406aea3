/*
 * Holds one shared DefaultSettings instance, created when the class loads.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final DefaultSettings defaults = new DefaultSettings();
}
