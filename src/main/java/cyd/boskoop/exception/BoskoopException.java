/*
 * Checked exception for application errors. Its three constructors pass a message, a cause, or
 * both straight to Exception.
 */
package cyd.boskoop.exception;

/**
 * Application-specific checked exception.
 */
public class BoskoopException extends Exception {

    public BoskoopException(String message) {
        super(message);
    }

    public BoskoopException(String message, Throwable cause) {
        super(message, cause);
    }

    public BoskoopException(Throwable cause) {
        super(cause);
    }
}
