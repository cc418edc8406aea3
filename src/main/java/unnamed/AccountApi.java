/*
 * Account operations beyond AccountManagerInterface: wiping stored account data, exporting the
 * account as an EncryptUser, reading an account file from a content Uri into an ImportResult, and
 * importing an EncryptUser with a key given as characters.
 */
package unnamed;

import android.content.ContextWrapper;
import android.net.Uri;
import cyd.boskoop.models.EncryptUser;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Implemented by AccountManager.
 */
public interface AccountApi extends AccountManagerInterface {
    void clearAccountData();
    /**
     * The declared exceptions come from the key, cipher and padding steps of the export.
     */
    EncryptUser exportAccount() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
    ImportResult readAccountFile(ContextWrapper context, Uri uri );
    EncryptUser importAccount(EncryptUser encryptAccount, char[] key);
}
