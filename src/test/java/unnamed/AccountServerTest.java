package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;


import com.google.gson.Gson;

import cyd.boskoop.TestSupport;
import cyd.boskoop.models.Contact;
import cyd.boskoop.service.CsrService;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.GoldenServer;
import cyd.goldenrequestor.exceptions.AccountCertificationRequiredException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings service and the account server, through the app's SettingsManager and
 * CertificateApiClient, against the loopback stand-in (stubs/test GoldenServer). The app reaches
 * it only through its settings: the pref defaultLockystarSettingsHome and the setting goldenApiUrl.
 * The objects come from the app's DI.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {
    private static final String ORGANIZATION = "1b4e28ba-2fa1-11d2-883f-0016d3cca427";
    private static final String EMAIL = "alice@example.org";

    private GoldenServer golden;
    private UserManagerInterface users;
    private SettingsManager settings;
    private CertificateApiClient api;

    @Before
    public void setUp() throws Exception {
        InMemoryAndroidKeyStore.install();
        // Port 0 lets the system pick a free port, so all URLs are read back from the server
        // object.
        golden = GoldenServer.start(0);
        // Maps the e-mail domain to the organization UUID, which the issued certificate must
        // carry, as the certificate test checks.
        golden.addOrganization("example.org", ORGANIZATION);
        // This waits out the start's own settings load and then sets settingsUrl, so it must run
        // before the account-server client is fetched below.
        TestSupport.useSettingsService(golden.settingsUrl());
        users = TestSupport.userManager();
        settings = TestSupport.settings();
        api = TestSupport.accountServer();
    }

    @After
    public void tearDown() {
        golden.stop();
    }

    /** Registers alice and gives her the certificate the account server issues for her CSR. */
    private void certify() throws Exception {
        KeyData form = new KeyData();
        form.email = EMAIL;
        form.username = "Alice";
        form.password = "secret-1234";
        users.initializeRegister(form);
        // Sent without an organization: the server answers 409 with alice's and CsrService retries with it
        assertEquals(200, new CsrService(() -> api).sendCsr(users.getSigningKeyPair(), EMAIL, "", true));
        users.importCertificate(golden.certificate(EMAIL));
    }

    @Test
    public void settingsComeFromTheSettingsService() {
        assertEquals(golden.url() + "api/", api.baseUrl);
        assertEquals(golden.url() + "cgu", settings.getSetting("CGUUrl", null));
    }

    @Test
    public void certificateIsIssuedForTheOrganizationAndTheRegistrationIsListed() throws Exception {
        certify();
        assertEquals(ORGANIZATION, BuildUtils.extractUuid(users.getUserProfil().getCertificat()));
        Contact me = new Contact();
        me.setEmail(EMAIL);
        me.setPublicKey(users.exportPublicKey());
        assertEquals(200, api.finalizeRegistration(new Gson().toJson(me)));
        Contact[] listed = new Gson().fromJson(api.fetchContacts(), Contact[].class);
        assertEquals(1, listed.length);
        assertEquals(users.exportPublicKey(), listed[0].getPublicKey());
    }

    @Test
    public void fileKeyIsKeptAndRefusedWithACertificateTheServerDidNotIssue() throws Exception {
        certify();
        String fileId = UUID.randomUUID().toString();
        byte[] aesKey = new byte[32];
        aesKey[0] = 7;
        // Stores the AES key for the file ID. The server hands it back as a quoted JSON string, so
        // the quotes are stripped before Base64 decoding, and the first byte 7 shows it is the
        // same key.
        ViewDragCallback.saveFileKeys(() -> api, new StringPair[]{new StringPair("bob@example.org", fileId)}, aesKey, "report.txt", true);
        assertArrayEquals(aesKey, Base64.getDecoder().decode(api.fetchFileKey(fileId).replace("\"", "")));

        GoldenServer other = GoldenServer.start(0);
        try {
            CertificateApiClient stranger = new CertificateApiClient(new HttpHelper(16), api.authenticator, other.url() + "api/");
            assertThrows(AccountCertificationRequiredException.class, () -> stranger.fetchFileKey(fileId));
        } finally {
            other.stop();
        }
    }

    @Test
    public void profileIsKeptOnceAndFoundForRecovery() throws Exception {
        // The first request stores the profile (201), and a repeat for the same e-mail is refused
        // with 409, so it is kept once.
        assertEquals(201, api.requestKey(EMAIL, "{\"email\":\"" + EMAIL + "\"}"));
        assertEquals(409, api.requestKey(EMAIL, "{\"email\":\"" + EMAIL + "\"}"));
        // As ViewModelTask asks for a recovery: GET key// + the e-mail
        HttpHelper http = (HttpHelper) api.connector;
        // The e-mail travels as the body of the GET. A known address answers 200, and an unknown
        // one answers 404.
        assertEquals(200, http.requestJson("GET", api.baseUrl + "key/", EMAIL.getBytes(StandardCharsets.UTF_8)).getResponseCode());
        assertEquals(404, http.requestJson("GET", api.baseUrl + "key/", "bob@example.org".getBytes(StandardCharsets.UTF_8)).getResponseCode());
    }
}
