/*
 * Declares one factory call that returns a cipher object for an algorithm name from a given
 * security provider.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public interface CipherProvider {
    Object getCipher(String str, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
