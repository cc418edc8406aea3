/*
 * Abstract base that marks subclasses Cloneable so Object.clone can be used on them.
 */
package unnamed;

public abstract class Copyable implements Cloneable {}
