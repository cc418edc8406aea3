package unnamed;

import java.security.PublicKey;

/**
 * One recipient of an encrypted file: its RSA public key and, when it has one, its ML-KEM public key
 * as PEM text. A null or empty KEM key means the AES key is wrapped with RSA alone.
 */
public final class EncryptionOption {
    public final PublicKey publicKey;
    public final String kemPublicKey;

    public EncryptionOption(PublicKey publicKey, String kemPublicKey) {
        this.publicKey = publicKey;
        this.kemPublicKey = kemPublicKey;
    }

    public boolean hasKem() {
        return kemPublicKey != null && !kemPublicKey.isEmpty();
    }
}
