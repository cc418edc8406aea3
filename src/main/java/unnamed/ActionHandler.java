/*
 * Abstract callback whose subclasses decide what to do with one LinkedEntry.
 */
package unnamed;

public abstract class ActionHandler {

public abstract void handle(LinkedEntry e);

}
