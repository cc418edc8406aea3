/*
 * Checks that EncryptedFileManager keeps a profile file encrypted on disk under a key from
 * AppKeyProvider, backed by an in-memory Android Keystore. It also checks that a fresh instance
 * reads the file back and that one changed stored byte makes the read throw BoskoopException. Each
 * encryptedFiles() call builds a new EncryptedFileManager over the same FileManager, so the round
 * trip works only if the key is found again by its alias rather than held by one instance.
 */
package cyd.boskoop.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.service.AppKeyProvider;
import cyd.boskoop.service.InMemoryAndroidKeyStore;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Local files (userprofil.json) kept encrypted under the app's Keystore key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptedFileManagerTest {
    private FileManager files;

    @Before
    public void setUp() {
        // The key provider looks its key up in the Keystore, so the in-memory one is installed
        // before any manager is built.
        InMemoryAndroidKeyStore.install();
        files = new FileManager(RuntimeEnvironment.getApplication());
    }

    private EncryptedFileManager encryptedFiles() {
        Context context = RuntimeEnvironment.getApplication();
        return new EncryptedFileManager(files, new AppKeyProvider(), context);
    }

    @Test
    public void profileIsStoredSealedAndAlteredFileIsRefused() throws Exception {
        byte[] profile = "{\"email\":\"owner@example.org\"}".getBytes(StandardCharsets.UTF_8);
        encryptedFiles().writeEncryptedFile("userprofil.json", profile);

        // On disk: 12-byte IV, ciphertext, 16-byte tag; a later instance finds the same key under its alias
        byte[] stored = files.readFile("userprofil.json");
        // The profile JSON here is 29 bytes, so the stored file must be 12 + 29 + 16 = 57 bytes.
        assertEquals(12 + profile.length + 16, stored.length);
        assertArrayEquals(profile, encryptedFiles().readEncryptedFile("userprofil.json"));

        // Byte 20 lies past the 12-byte IV, inside the ciphertext, so one flipped bit must make
        // the tag check fail on read.
        stored[20] ^= 1;
        files.writeFile("userprofil.json", stored);
        assertThrows(BoskoopException.class, () -> encryptedFiles().readEncryptedFile("userprofil.json"));
    }
}
