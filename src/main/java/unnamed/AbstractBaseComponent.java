/*
 * Abstract subclass of CompatHelper that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseComponent extends CompatHelper {

}
