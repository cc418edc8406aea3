/*
 * Checked security exception for a failed decryption; the no-argument form supplies a fixed
 * message about the private key.
 */
package cyd.encryptor.exceptions;

import java.security.GeneralSecurityException;

public class DecryptException extends GeneralSecurityException {
    public DecryptException(String message) {
        super(message);
    }
    public DecryptException() {
        super("Impossible to decrypt with this private key");
    }
}
