/*
 * Stores string preferences in the "prefs" SharedPreferences file as Base64 of AES-GCM output from
 * the key provider and reads them back. putEncrypted encodes the value as UTF-8, encrypts it,
 * Base64-encodes it and writes it asynchronously, and decryptPref reverses those steps. Both catch
 * their failures: a failed write leaves the old value in place, and a failed decrypt returns null,
 * just as a missing key does.
 */
package cyd.boskoop.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import cyd.boskoop.service.interfaces.IAppKeyProvider;
import cyd.boskoop.viewmodels.SharedViewModel;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import unnamed.PreferencesStore;

public class EncryptedSharedPrefsHelper implements PreferencesStore {

    /**
     * The tag is SharedViewModel's class name, so log lines from here appear under that class.
     */
    public final static String LOG_TAG = SharedViewModel.class.getName();

    /**
     * Both directions cast this to AppKeyProvider, so any other implementation fails with
     * ClassCastException, which is caught and logged as a read or write error.
     */
    public final IAppKeyProvider keyProvider;

    public EncryptedSharedPrefsHelper(IAppKeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }
    public final String decryptPref(Context context, String key) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences("prefs", 0);
        String encodedCiphertext = sp.getString(key, null);
        // Malformed Base64 throws IllegalArgumentException here, before the try, so it reaches the
        // caller.
        byte[] ciphertext =
                encodedCiphertext != null
                        ? Base64.decode(
                                encodedCiphertext,
                                Base64.DEFAULT)
                        : null;
        String cleartext = null;
        if (ciphertext != null) {
            try {
                byte[] plaintext = ((AppKeyProvider) keyProvider).decrypt(ciphertext);
                cleartext =
                        new String(
                                plaintext,
                                StandardCharsets.UTF_8);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error when decrypt content : ", e);
            }
        }
        return cleartext;
    }

    /**
     * Returns a raw map from each stored key to its cleartext through one decryptPref call per
     * key. Entries that fail to decrypt map to null and are kept in the map.
     */
    public final HashMap getAllDecrypted(Context context) {
        Map<String, ?> encryptedMap =
                context.getSharedPreferences("prefs", 0).getAll();
        HashMap decryptedMap = new HashMap();
        for (Map.Entry<String, ?> entry : encryptedMap.entrySet()) {
            decryptedMap.put(
                    entry.getKey(), decryptPref(context, entry.getKey()));
        }
        return decryptedMap;
    }

    public final void putEncrypted(Context context, String key, String value) {
        try {
            // A null value throws NullPointerException here, and the catch below only logs it.
            byte[] cleartext = value.getBytes(StandardCharsets.UTF_8);
            byte[] ciphertext = ((AppKeyProvider) keyProvider).encrypt(cleartext);
            // apply writes asynchronously and reports no disk error.
            context.getSharedPreferences("prefs", 0)
                    .edit()
                    .putString(key, Base64.encodeToString(ciphertext, Base64.DEFAULT))
                    .apply();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error when encrypt content", e);
        }
    }
}
