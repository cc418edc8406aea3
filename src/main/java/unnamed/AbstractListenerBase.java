/*
 * Empty abstract base that implements BaseListener without adding any members.
 */
package unnamed;

public abstract class AbstractListenerBase implements BaseListener {}
