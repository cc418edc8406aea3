/*
 * Creates a profile as the register screen does, then checks that its keys stay locked until
 * isPasswordValid accepts the password. A password one character longer leaves the key pair null;
 * the exact one makes the private key, the KEM private key and the signing key pair available.
 */
package cyd.boskoop.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cyd.boskoop.TestSupport;
import cyd.boskoop.service.InMemoryAndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserManagerInterface;

/**
 * The profile's keys, protected by its password (UserManager as the app's DI makes it).
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void profileUnlocksWithItsPasswordOnly() {
        InMemoryAndroidKeyStore.install();
        TestSupport.createProfile("alice@example.org", "Alice", "Secret1234");
        UserManagerInterface users = TestSupport.userManager();
        // Creating the profile does not leave it unlocked.
        assertNull(users.getKeyPair());

        assertFalse(users.isPasswordValid("Secret12345"));
        assertNull(users.getKeyPair());

        assertTrue(users.isPasswordValid("Secret1234"));
        assertNotNull(users.getPrivateKey());
        assertNotNull(users.getKemPrivateKeyPem());
        assertNotNull(users.getSigningKeyPair());
    }
}
