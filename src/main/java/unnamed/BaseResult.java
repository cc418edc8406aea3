package unnamed;

/**
 * Result of a lookup: whether it succeeded.
 */
public class BaseResult {
    public final boolean successful;

    public BaseResult(boolean successful) {
        this.successful = successful;
    }
}
