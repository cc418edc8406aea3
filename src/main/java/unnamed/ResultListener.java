package unnamed;

/**
 * Single-method callback receiving one untyped result.
 */
public interface ResultListener {
    void onResult(Object result);

}
