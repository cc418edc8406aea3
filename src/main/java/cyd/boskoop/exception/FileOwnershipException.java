package cyd.boskoop.exception;

/**
 * Application-specific checked exception for file ownership issues.
 */
public class FileOwnershipException extends Exception {

    /**
     * Takes only a message. No constructor accepts a cause.
     */
    public FileOwnershipException(String message) {
        super(message);
    }
}
