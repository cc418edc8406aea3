package unnamed;

/**
 * Next screen of the account recovery.
 */
public enum Navigation {
    CONTACT
}
