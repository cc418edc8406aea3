package unnamed;

/**
 * Receives the result of a task run by AsyncExecutor.
 */
public interface ResultCallback2 {
    void onResult(Object result);
}
