/*
 * Wraps one AES key held in the Android Keystore under a fixed alias and uses it for AES-GCM
 * encryption of byte arrays. encrypt puts the cipher-chosen IV in front of the ciphertext, and
 * decrypt splits that layout apart, so the two must stay in step. getOrCreateKey is the single
 * path to the key: it loads the entry and, when the entry is missing, deletes it and generates a
 * fresh key. Regenerating the key leaves earlier ciphertexts undecryptable.
 */
package cyd.boskoop.service;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;

import cyd.boskoop.service.interfaces.IAppKeyProvider;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;

import unnamed.SecurityUtils;
import unnamed.ThrowHelper2;

public class AppKeyProvider implements IAppKeyProvider {

    /**
     * Every key operation reads and writes this one Keystore entry, so changing it leaves the
     * existing key orphaned.
     */
    private static final String ALIAS = "boskoop";

    static {
        String name = AppKeyProvider.class.getName();
        SecurityUtils.logLoading("Loading class ", name, name);
    }

    public final byte[] decrypt(byte[] ciphertext)
        throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // The first 12 bytes are the GCM IV, which matches the 12-byte IV the Keystore cipher
        // produces in encrypt. Input shorter than 12 bytes makes the next copyOfRange throw
        // IllegalArgumentException.
        byte[] iv = Arrays.copyOfRange(ciphertext, 0, 12);
        byte[] actualCiphertext = Arrays.copyOfRange(ciphertext, 12, ciphertext.length);
        SecretKey key = getOrCreateKey();
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag is 128 bits, so a modified input or a different key fails in doFinal with
        // AEADBadTagException.
        c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
        return c.doFinal(actualCiphertext);
    }

    public final byte[] encrypt(byte[] plaintext)
        throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKey key = getOrCreateKey();

        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        try {
            // No IV is passed, so the Keystore cipher picks a random one, which getIV reads back
            // below.
            c.init(Cipher.ENCRYPT_MODE, key);
        } catch (KeyPermanentlyInvalidatedException e) {
            Log.e(AppKeyProvider.class.getName(), "Error initing ciphering", e);
            // An invalidated key is replaced and the whole encryption runs again with the new key.
            generateKey();
            return encrypt(plaintext);
        }
        byte[] iv = c.getIV();
        byte[] ciphertext = c.doFinal(plaintext);
        // A 12-byte IV and a 5-byte plaintext give 12 + 21 = 33 bytes, because GCM appends a
        // 16-byte tag.
        byte[] res = new byte[iv.length + ciphertext.length];
        System.arraycopy(iv, 0, res, 0, iv.length);
        System.arraycopy(ciphertext, 0, res, iv.length, ciphertext.length);

        // A round-trip check: the new output must decrypt. A tag mismatch regenerates the key and
        // encrypts again, and other decrypt exceptions pass to the caller.
        try {
            decrypt(res);
        } catch (AEADBadTagException e) {
            Log.e(AppKeyProvider.class.getName(), "Error checking ciphering", e);
            generateKey();
            return encrypt(plaintext);
        }
        return res;
    }

    /**
     * Creates the AES key inside the Keystore under ALIAS for GCM with no padding. Failures go to
     * ThrowHelper2.throwRuntimeCause, and the null return is reached only if that call returns
     * normally.
     */
    public static SecretKey generateKey() {
        try {
            Log.d(AppKeyProvider.class.getName(), "gerenrating new Keystore Key");
            KeyGenerator kg =
                    KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            kg.init(
                    new KeyGenParameterSpec.Builder(
                                    ALIAS,
                                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .build());
            return kg.generateKey();
        } catch (GeneralSecurityException e) {
            ThrowHelper2.throwRuntimeCause(e);
        }
        return null;
    }

    /**
     * Synchronized on this instance, so two callers of this provider cannot interleave the lookup
     * with the regeneration.
     */
    public final synchronized SecretKey getOrCreateKey() {
        SecretKey key = null;
        KeyStore ks = null;
        Log.d(AppKeyProvider.class.getName(), "Getting Keystore Key");
        try {
            try {
                ks = KeyStore.getInstance("AndroidKeyStore");
                // The AndroidKeyStore must be loaded with a null parameter before any entry can be
                // read.
                ks.load(null);
                KeyStore.SecretKeyEntry entry =
                        (KeyStore.SecretKeyEntry)
                                ks.getEntry(ALIAS, null);
                key = (SecretKey) entry.getSecretKey();
                Log.d(AppKeyProvider.class.getName(), "Got KEY " + key);
            } catch (NullPointerException e) {
                // a missing entry ends up here: drop it and create a new key
                if (ks != null) {
                    try {
                        // A failed delete is only logged, and a new key is generated anyway.
                        ks.deleteEntry(ALIAS);
                    } catch (KeyStoreException e2) {
                        Log.d(
                                AppKeyProvider.class.getName(),
                                "Error deleting key " + key);
                    }
                }
                key = generateKey();
                Log.d(AppKeyProvider.class.getName(), "Generated KEY " + key);
            }

            SecretKeyFactory factory =
                    SecretKeyFactory.getInstance(
                            key.getAlgorithm(), "AndroidKeyStore");
            KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(key, KeyInfo.class);
            keyInfo.isInsideSecureHardware();
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        } catch (CertificateException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnrecoverableEntryException e) {
            throw new RuntimeException(e);
        } catch (NoSuchProviderException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(e);
        }
        return key;
    }

    @Override
    public final SecretKey getSecretKey() {
        // Creates the key on first use, like every other path through getOrCreateKey.
        return getOrCreateKey();
    }

    /**
     * HARDWARE or SOFTWARE as the Keystore reports for the key; UNKNOWN when it cannot say.
     */
    @Override
    public final KeyStorageStatus getKeyStorageStatus() {
        try {
            // A RuntimeException from getOrCreateKey is not caught here and reaches the caller.
            // Only GeneralSecurityException from the factory or getKeySpec maps to UNKNOWN.
            SecretKey key = getOrCreateKey();
            KeyInfo keyInfo = (KeyInfo) SecretKeyFactory.getInstance(key.getAlgorithm(), "AndroidKeyStore").getKeySpec(key, KeyInfo.class);
            return keyInfo.isInsideSecureHardware() ? KeyStorageStatus.HARDWARE : KeyStorageStatus.SOFTWARE;
        } catch (GeneralSecurityException e) {
            return KeyStorageStatus.UNKNOWN;
        }
    }
}
