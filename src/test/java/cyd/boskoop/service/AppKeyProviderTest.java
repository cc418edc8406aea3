package cyd.boskoop.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import javax.crypto.AEADBadTagException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Local data (profile file, preferences) sealed with the app's Keystore key.
 */
@RunWith(RobolectricTestRunner.class)
public class AppKeyProviderTest {

    @Before
    public void keystore() {
        InMemoryAndroidKeyStore.install();
    }

    @Test
    public void sealsWithTheKeystoreKeyAndRefusesAlteredData() throws Exception {
        byte[] profile = "{\"email\":\"owner@example.org\"}".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = new AppKeyProvider().encrypt(profile);

        // 12-byte IV, ciphertext, 16-byte tag; a later instance finds the same key under its alias
        assertEquals(12 + profile.length + 16, sealed.length);
        assertArrayEquals(profile, new AppKeyProvider().decrypt(sealed));
        sealed[20] ^= 1;
        assertThrows(AEADBadTagException.class, () -> new AppKeyProvider().decrypt(sealed));
    }
}
