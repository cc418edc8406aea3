package unnamed;

/**
 * Result of a lookup with the data it found.
 */
public final class RepositoryResult<T> extends BaseResult {
    public final T data;

    public RepositoryResult(boolean successful, T data) {
        super(successful);
        this.data = data;
    }
}
