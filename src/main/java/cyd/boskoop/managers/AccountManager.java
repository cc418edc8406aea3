/*
 * Moves a user account between devices or files. exportAccount packs the profile, the contacts
 * encrypted to the user's own public and KEM keys, and the stored access-token bytes into an
 * EncryptUser, with both encrypted parts as Base64 text. readAccountFile parses such a file, or a
 * bare profile, from a content URI and reports whether the key pair failed validation.
 * importAccount registers the profile first, then clears the current tokens and contacts and
 * restores the encrypted parts with the new private keys. User-facing failures in reading a file
 * go to the event bus as toasts.
 */
package cyd.boskoop.managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.lockystar.ariane.R;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.models.UserProfile;

import digit.apimanagement.Token;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import unnamed.AccountApi;
import unnamed.AccountRepository;
import unnamed.ComponentHolder;
import unnamed.ContactRepository;
import unnamed.ContactRepository2;
import unnamed.EncryptionOption;
import unnamed.EventDispatcher2;
import unnamed.FileManager2;
import unnamed.PqDigitEncryptManager;
import unnamed.ToastEvent;
import unnamed.ImportResult;
import unnamed.KeyCodec;
import unnamed.SecurityUtils;
import unnamed.TokenProvider;
import unnamed.UserManagerInterface;

public class AccountManager implements AccountApi {
    /**
     * Source of the raw "accesstoken.bin" bytes, which exportAccount copies without decrypting.
     */
    public final ContactRepository2 encryptedFileManager;
    private static final String TAG = AccountManager.class.getName();

    static {
        SecurityUtils.logDebug("Loading class ",TAG,TAG);
    }

    public AccountManager(
    Gson gson,
    ComponentHolder componentHolder,
    UserManagerInterface keyManager,
    FileManager2 fileManager,
    AccountRepository cryptoHelper,
    ContactRepository contactRepository,
    TokenProvider tokenManager,
    ContactRepository2 encryptedFileManager,
    EventDispatcher2 eventBus
    ) {
        this.fileManager = fileManager;
        this.gson = gson;
        this.eventBus = eventBus;
        // The key checker comes from the component holder's registry; readAccountFile uses it to
        // flag imported key pairs that fail validation.
        keyValidator = componentHolder.registry;
        this.profileKeys = keyManager;
        this.cryptoHelper = cryptoHelper;

        this.contactRepository = contactRepository;
        this.tokenManager = tokenManager;
        this.encryptedFileManager = encryptedFileManager;
    }

    public final FileManager2 fileManager;
    public final Gson gson;
    // c'est  bien la methode getuserProfil de KeyManager qui
    // est utilisé pour recuperer les Informations du profil
    // userprofile
    public final UserManagerInterface profileKeys;
    public final AccountRepository cryptoHelper;
    public final ContactRepository contactRepository;

    public final KeyCodec keyValidator;

    public final EventDispatcher2 eventBus;
    public final TokenProvider tokenManager;
    /**
     * Line breaks are dropped while joining lines. JSON content still parses, because JSON allows
     * no raw line break inside a string value.
     */
    public static String readTextFromUri(Context context, Uri uri) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();

        try (InputStream inputStream =
                     context.getContentResolver().openInputStream(uri);
             BufferedReader reader = new BufferedReader(
                     new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }

    public final void clearAccountData() {
        // Tokens are removed one by one from the list getAllTokens returns. A BoskoopException is
        // only logged, so the contacts are cleared even when deleting tokens fails.
        TokenManager manager = (TokenManager) tokenManager;
        try {
            manager.getAllTokens().forEach(manager::deleteToken);
        } catch (BoskoopException e) {
            Log.i("ContentValues", "Error when deletes tokens" + e.getMessage());
        }
       contactRepository.deleteAllContacts();
    }

    /**
     * Contacts are encrypted to the user's own public and KEM keys; the access token file, which
     * TokenList already keeps encrypted that way, is copied as its stored bytes. importAccount
     * decrypts both with the same hybrid scheme.
     */
    public final EncryptUser exportAccount()
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        EncryptUser encryptUser = new EncryptUser();

        encryptUser.setUserProfil( profileKeys.getUserProfil());

        String jsonContact= contactRepository.getAllContactToJson();

        // Contacts go through JSON, then UTF-8 bytes, then hybrid encryption, then Base64 DEFAULT.
        // That flag inserts line breaks in the output, and Base64.decode with the same flag in
        // importAccount accepts them.
        byte[] jsonContactBytes= jsonContact.getBytes(StandardCharsets.UTF_8);
        byte[] encryptJsonContactBytes;

        encryptJsonContactBytes=((PqDigitEncryptManager) cryptoHelper).encrypt(jsonContactBytes,new EncryptionOption(profileKeys.getPublicKey(),profileKeys.getKemPublicKeyPem()));
        String encryptJsonContactStr= new String(Base64.encode(encryptJsonContactBytes, android.util.Base64.DEFAULT));


        encryptUser.setEncryptContacts(encryptJsonContactStr);

        // A missing or unreadable token file leaves the access-token field null. The export still
        // succeeds, and importAccount then skips restoring tokens.
        try {
            byte[] encryptAccessTokenBytes=this.encryptedFileManager.readFile("accesstoken.bin");
            String encryptAccessToken=new String(Base64.encode(encryptAccessTokenBytes, android.util.Base64.DEFAULT));
            encryptUser.setEncryptAccessToken(encryptAccessToken);
        }catch (Exception exception){
        Log.i("cyd.boskoop.managers.AccountManager","error retrieving access token, they maybe do not exist");
        }
        return encryptUser;
    }

    /**
     * The account the bridge sends to another device (ServerTask): the one exportAccount builds.
     */
    public final EncryptUser getEncryptUser()
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return exportAccount();
    }

    /**
     * The second ImportResult value is true only when a profile was parsed and its key pair fails
     * isValidKey. A null URI returns (null, false) with no toast. A URI without a filename, a read
     * failure or a parse failure also returns (null, false), each after posting a toast.
     */
    public final ImportResult readAccountFile(ContextWrapper context, Uri uri ) {
        if (uri == null) {
            return new ImportResult(null, false);
        }
        // The filename serves only as a format check here: a path with no '/' is rejected, and the
        // name itself is not used further.
        String filename = getFileNameFromUri(uri);

        if (filename == null) {
            String errorMsg = context.getString(R.string.errorImportInvalidFormat);
            eventBus.post(new ToastEvent(context,errorMsg));
            return new ImportResult(null, false);
        }
        String fileJsonAccountStr;
        try {
            fileJsonAccountStr  = readTextFromUri(context, uri);
        } catch (Exception e) {
            String errorMsg = context.getString(R.string.errorImportAccount);
            eventBus.post(new ToastEvent(context,errorMsg));
            return new ImportResult(null, false);
        }
        EncryptUser encryptAccount;
        UserProfile profile = null;
        try {
            encryptAccount = gson.fromJson(fileJsonAccountStr, EncryptUser.class);
            profile=encryptAccount.getUserProfil();
            // If the JSON has no profile field, the file is read as a bare UserProfile and wrapped
            // in a new EncryptUser with no contacts or tokens, so only the profile is imported.
            if(profile==null){
                profile = gson.fromJson(fileJsonAccountStr, UserProfile.class);
                encryptAccount=new EncryptUser();
                encryptAccount.setUserProfil(profile);
            }
            return new ImportResult(encryptAccount, !this.keyValidator.isValidKey(encryptAccount.getUserProfil().getKeypair()));

        } catch (Exception e) {
            String errorMsg = context.getString(R.string.errorImportAccount);
            eventBus.post(new ToastEvent(context,errorMsg));
            return new ImportResult(null, false);
        }
    }

    /**
     * The name is the text after the last '/' in the path. "/docs/acc.json" gives "acc.json",
     * "/docs/" gives an empty string, and "acc.json" or a null path gives null.
     */
    private static String getFileNameFromUri(Uri uri) {
        String path = uri.getPath();
        String filename = null;

        if (path != null) {
            int cut = path.lastIndexOf('/');
            if (cut != -1) {
                filename = path.substring(cut + 1);
            }
        }
        return filename;
    }

    /**
     * The profile is registered first because the private keys used below come from profileKeys
     * afterwards. Its exceptions propagate; a failure after it is logged and thrown on, so the
     * caller reports the import as failed (the old data is already cleared by then).
     */
    public final EncryptUser importAccount(EncryptUser encryptAccount, char[] key) {
        Log.i("cyd.boskoop.managers.AccountManager","method importAccount called");
        // Enregistrer le profil
        profileKeys.registerProfil(encryptAccount,key);
        try {
            // Supprimer les anciennes données
            clearAccountData();
            // Enregistrer les contacts
            if(encryptAccount.getEncryptContacts()!=null){
                // Decryption takes the KEM private key and the private key of the profile that was
                // just registered, which pair with the public keys exportAccount encrypted to.
                contactRepository.saveContactListFrombyte(
                        ((PqDigitEncryptManager) cryptoHelper).decrypt(
                                this.profileKeys.getKemPrivateKeyPem(),
                                this.profileKeys.getPrivateKey(),
                                Base64.decode(encryptAccount.getEncryptContacts(), android.util.Base64.DEFAULT)));
            }
            // Enregistrer les tokens
            if (encryptAccount.getEncryptAccessToken()!=null){
                // The TypeToken subclass carries the List<Token> element type, which Gson cannot
                // learn from List.class alone. Without it the elements would not be built as Token
                // objects.
                Type tokenListType = new TokenListTypeToken().getType();
                List<Token> tokens = gson.fromJson(
                       new String(((PqDigitEncryptManager) cryptoHelper).decrypt(
                                this.profileKeys.getKemPrivateKeyPem(),
                                this.profileKeys.getPrivateKey(),
                                Base64.decode(encryptAccount.getEncryptAccessToken(), android.util.Base64.DEFAULT))), tokenListType);

                // Each decrypted token is stored again through TokenManager, after
                // clearAccountData has removed the earlier ones.
                tokens.forEach(((TokenManager) tokenManager)::storeToken);
            }
        } catch (Exception exception) {
            Log.i("cyd.boskoop.managers.AccountManager",String.valueOf(exception.getMessage()));
            // Any checked or runtime failure from decrypting or storing is wrapped in one
            // unchecked exception, so callers see a single failure type for this stage.
            throw new IllegalStateException("The account's contacts or tokens cannot be imported", exception);
        }

        Log.i("cyd.boskoop.managers.AccountManager","method importAccount finished");
        return encryptAccount;
    }
}
