/*
 * Empty final subclass that adds nothing to CompatHelper.
 */
package unnamed;

public final class InputFilterCompat extends CompatHelper {}
