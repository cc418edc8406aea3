package unnamed;

/**
 * What the e-mail lookup of the account recovery found: an account, a backup of one, or nothing.
 */
public enum AccountState {
    IS_ACCOUNT,
    IS_BACKUP,
    NO_ACCOUNT
}
