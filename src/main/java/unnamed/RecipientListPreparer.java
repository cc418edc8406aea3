package unnamed;

import cyd.boskoop.models.Contact;

import java.io.IOException;

/**
 * The recipient entry of a contact: its PEM public key and its ML-KEM public key, if any.
 */
public final class RecipientListPreparer {

    public static EncryptionOption forPublicKey(Contact contact) throws IOException {
        return new EncryptionOption(HybridKeyWrapper.decodePublicKey(contact.getPublicKey().getBytes()), contact.getKyberPublicKey());
    }
}
