package unnamed;

/**
 * Implemented by AsyncExecutor.
 */
public interface AsyncRunner {

}
