package cyd.boskoop.exception;

/**
 * Application-specific checked exception for unsupported file extensions.
 */
public class InvalidExtensionException extends Exception {

    /**
     * Takes only a message. No constructor accepts a cause.
     */
    public InvalidExtensionException(String message) {
        super(message);
    }
}
