package cyd.boskoop.exception;

import java.util.Map;

/**
 * Application-specific checked exception for secure settings update failures.
 */
public class NotUpdatedSecureSettingsException extends Exception {


    public NotUpdatedSecureSettingsException(String message) {
        super(message);
    }

    /**
     * Public and not set by the constructor; it stays null until assigned.
     */
    public Map settings;
}
