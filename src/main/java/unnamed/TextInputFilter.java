/*
 * Adds no members and only gives CompatHelper a concrete final type.
 */
package unnamed;

public final class TextInputFilter extends CompatHelper {
}
