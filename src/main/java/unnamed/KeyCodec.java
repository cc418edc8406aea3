/*
 * Declares operations that check a key string and turn private keys, public keys and key pairs
 * into strings, one of them using a password.
 */
package unnamed;

import java.io.IOException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyCodec
{
	boolean isValidKey(String key);

	String encodePrivateKey(PrivateKey key) throws IOException;

	String encodePublicKey(PublicKey key) throws IOException;

	String encodeKeyPair(KeyPair pair) throws IOException;

	String encryptPrivateKey(KeyPair pair, char[] password) throws IOException;
}
