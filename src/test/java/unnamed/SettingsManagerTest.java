package unnamed;

import static org.junit.Assert.assertEquals;

import cyd.boskoop.TestSupport;
import cyd.boskoop.service.EncryptedSharedPrefsHelper;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.GoldenServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The remote settings: loaded from the settings service, kept encrypted in the prefs, and
 * fetched again only when the cached ones are out of date.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    private GoldenServer server;

    @Before
    public void setUp() throws Exception {
        InMemoryAndroidKeyStore.install();
        server = GoldenServer.start(0);
        server.setSetting("CGUUrl", "https://terms.example/v1");
        TestSupport.useSettingsService(server.settingsUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freshSettingsComeFromTheCacheAndStaleOnesAreFetchedAgain() {
        SettingsManager settings = TestSupport.settings();
        assertEquals("https://terms.example/v1", settings.getSetting("CGUUrl", null));
        EncryptedSharedPrefsHelper prefs = (EncryptedSharedPrefsHelper) settings.prefsHelper;
        assertEquals("https://terms.example/v1", prefs.decryptPref(TestSupport.app(), "CGUUrl"));

        server.setSetting("CGUUrl", "https://terms.example/v2");
        assertEquals("https://terms.example/v1", settings.getSetting("CGUUrl", null));

        // validity_duration is 7 days: a refresh 8 days ago is out of date.
        Date old = new Date(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        settings.cache.put("refresh_date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(old));
        assertEquals("https://terms.example/v2", settings.getSetting("CGUUrl", null));
    }
}
