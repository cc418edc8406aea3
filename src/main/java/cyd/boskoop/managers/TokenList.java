/*
 * Keeps the user's access tokens in an encrypted file, accesstoken.bin, and caches the decrypted
 * list in memory. fetchTokens decrypts and parses the file only while the cache is empty, then
 * hands out a copy. writeTokens clears the cache, encrypts the pretty-printed JSON for the user's
 * own keys, writes it and calls fetchTokens to reload. Both methods are synchronized on the
 * instance, so a write and its reload cannot interleave with another fetch. The AccountRepository
 * passed in must be a PqDigitEncryptManager, since both methods cast it.
 */
package cyd.boskoop.managers;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import digit.apimanagement.Token;

import java.lang.reflect.Type;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountRepository;
import unnamed.PqDigitEncryptManager;
import unnamed.EncryptionOption;
import unnamed.FileManager2;
import unnamed.LogHelper;
import unnamed.TokenStore;
import unnamed.UserManagerInterface;

public class TokenList implements TokenStore {
    private static final String TAG = "cyd.boskoop.managers.TokenList";
    /**
     * Decrypted cache; null means not yet loaded, or cleared by writeTokens.
     */
    List<Token> _tokenList = null;

    static {
        String name = TokenList.class.getName();
        LogHelper.log("Loading class ", name, name);
    }

    public TokenList()
    {
        LogHelper.log("Constructor ", TAG, TAG);
    }

    @Override
    public synchronized List<Token> fetchTokens(FileManager2 fileManager2, AccountRepository encryptor, UserManagerInterface userManagerInterface)  {

        if(_tokenList == null) {
            try {

                Gson gson = new Gson();

                Type tokenGrantListType = new ArrayListTokenTypeToken().getType();
                byte[] bytes = fileManager2.readFile("accesstoken.bin");
                PrivateKey privateKey = userManagerInterface.getPrivateKey();
                String kemPrivateKeyPem = userManagerInterface.getKemPrivateKeyPem();
                // Decrypts with the user's KEM private key PEM and private key, then turns the
                // bytes into a String with the platform default charset before Gson parses it.
                _tokenList = gson.fromJson(new String(((PqDigitEncryptManager) encryptor).decrypt(kemPrivateKeyPem, privateKey, bytes)), tokenGrantListType);

            } catch (Exception e) {
                // Any failure, such as a missing file, a failed decryption, bad JSON or a failed
                // cast, yields an empty list and leaves the cache null, so the next call tries
                // again.
                return new ArrayList<>();
            }
        }

        // A copy, so callers such as TokenManager can add and remove entries without changing the
        // cache.
        return new ArrayList<>(_tokenList);
    }

    @Override
    public synchronized void writeTokens(FileManager2 fileManager2, AccountRepository encryptor, UserManagerInterface userManagerInterface, List<Token> tokenGrants) {
        // Cleared first so that, if anything below fails, the next fetch rereads the file rather
        // than serving a stale list.
        _tokenList = null;

        try {
            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .create();

            //Fix the recipients
            EncryptionOption[] recipients = new EncryptionOption[] {
                    new EncryptionOption(
                            userManagerInterface.getPublicKey(),
                            userManagerInterface.getKemPublicKeyPem())
            };

            PqDigitEncryptManager tokenEncryptor = (PqDigitEncryptManager) encryptor;
            // The only recipient is the user's own key pair, which is what fetchTokens decrypts
            // with.
            fileManager2.writeFile("accesstoken.bin", tokenEncryptor.encrypt(gson.toJson(tokenGrants).getBytes(), recipients));
            // Reloads the cache from the file just written; the result is discarded, and a failed
            // reload only leaves the cache null.
            fetchTokens(fileManager2, tokenEncryptor, userManagerInterface);

        } catch (Exception ex) {

            // Write failures are logged and passed on to the caller.
            Log.e("Error on WriteTokenFile method in TokenStorage Class :", ex.getMessage());
            // Wrapped unchecked; TokenManager.upsertToken turns it into a BoskoopException.
            throw new RuntimeException(ex);
        }

    }
}
