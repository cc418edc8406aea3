/*
 * Checked exception with a fixed message saying account certification is required to fetch a file
 * key.
 */
package cyd.goldenrequestor.exceptions;

public class AccountCertificationRequiredException extends Exception {
    public AccountCertificationRequiredException() {
        super("Account certification is required to fetch a file key");
    }
}
