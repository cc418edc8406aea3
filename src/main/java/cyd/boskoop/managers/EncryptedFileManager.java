/*
 * Encrypts data before storing it and decrypts it after reading it back. On write, the bytes are
 * encrypted through the key provider and the ciphertext goes to the base class's encrypted write.
 * On read, the stored bytes come through the shared file manager and are decrypted by the same
 * provider. Both directions cast the provider to AppKeyProvider, so the injected IAppKeyProvider
 * must be that class. Cryptographic failures are rethrown as BoskoopException naming the file.
 */
package cyd.boskoop.managers;

import android.content.Context;
import android.util.Log;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.service.AppKeyProvider;
import cyd.boskoop.service.interfaces.IAppKeyProvider;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.security.GeneralSecurityException;

import lombok.SneakyThrows;

import unnamed.BaseFileManager;
import unnamed.ContactRepository2;
import unnamed.SecurityUtils;

public class EncryptedFileManager extends BaseFileManager implements ContactRepository2 {

    public final IAppKeyProvider keyProvider;

    static {
        String name = EncryptedFileManager.class.getName();
        SecurityUtils.logConcat("Loading class ", name, name);
    }

    public EncryptedFileManager(FileManager fileManager, IAppKeyProvider keyProvider, @ApplicationContext Context applicationContext) {
        super(fileManager, applicationContext);
        this.keyProvider = keyProvider;
    }

    @Override
    @SneakyThrows
    public final synchronized void writeEncryptedFile(String fileName, byte[] data) {
        try {
            byte[] encrypted = ((AppKeyProvider) keyProvider).encrypt(data);
            super.writeEncryptedFile(fileName, encrypted);
        } catch (GeneralSecurityException e) {
            Log.e(EncryptedFileManager.class.getName(), "Error writeing file", e);
            throw new BoskoopException("Erreur lors de l'\u00e9criture de donn\u00e9es chiffr\u00e9es du fichier : " + fileName, e);
        }
    }

    @Override
    public final byte[] readEncryptedFile(String filename) throws BoskoopException {
        byte[] content = fileManager.readFile(filename);
        try {
            // Uses the same provider as writeEncryptedFile, so data written there round-trips
            // here.
            return ((AppKeyProvider) keyProvider).decrypt(content);

        } catch (GeneralSecurityException e) {
            throw new BoskoopException("Erreur lors de la lecture de donn\u00e9es chiffr\u00e9es du fichier : ".concat(filename), e);
        }
    }
}
