package cyd.boskoop;

import static cyd.boskoop.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.ProfilFragment;
import cyd.boskoop.managers.OrganizationManager;
import cyd.boskoop.models.Contact;
import cyd.boskoop.service.CsrService;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.GoldenServer;

import com.google.gson.Gson;

import java.security.KeyPairGenerator;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BuildUtils;
import unnamed.UserManagerInterface;

/**
 * Account verification and organization links, from the start against the account
 * server stand-in: the request, the IMPORTCERTIFICAT link with the sign-in, and the REGISTER link.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {
    private static final String EMAIL = "owner@example.org";
    private static final String PASSWORD = "secret-1234";
    private static final String ORGANIZATION = "1b4e28ba-2fa1-11d2-883f-0016d3cca427";

    private GoldenServer golden;
    private UserManagerInterface users;

    @Before
    public void setUp() throws Exception {
        InMemoryAndroidKeyStore.install();
        golden = GoldenServer.start(0);
        golden.addOrganization("example.org", ORGANIZATION);
        TestSupport.useSettingsService(golden.settingsUrl());
        TestSupport.createProfile(EMAIL, "Owner", PASSWORD);
        users = TestSupport.userManager();
    }

    @After
    public void tearDown() {
        golden.stop();
    }

    /** The profile's verify action sends the CSR; the link of the issued certificate imports it after sign-in. */
    @Test
    public void issuedCertificateIsImportedFromTheLink() throws Exception {
        ProfilFragment profil = (ProfilFragment) navigate(signIn(TestSupport.start(null)), R.id.profilFragment);
        profil.requireView().findViewById(R.id.verifyAccountButton).performClick();
        await(() -> golden.certificate(EMAIL) != null);

        DriveActivity drive = signIn(TestSupport.start(link(golden.certificateLink(EMAIL))));
        await(() -> screen(drive) instanceof ProfilFragment && ShadowDialog.getLatestDialog() != null);
        assertEquals(golden.certificate(EMAIL), users.getUserProfil().getCertificat());
        assertEquals(TestSupport.app().getString(R.string.save_on_lockystar_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // finalize-registration-2 put the user in the organization's directory
        Contact[] listed = new Gson().fromJson(TestSupport.accountServer().fetchContacts(), Contact[].class);
        assertEquals(EMAIL, listed[0].getEmail());
    }

    /** Error path: a certificate the server issued for another key is refused. */
    @Test
    public void certificateOfAnotherKeyIsRefused() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        new CsrService(TestSupport::accountServer).sendCsr(generator.generateKeyPair(), EMAIL, ORGANIZATION, true);

        signIn(TestSupport.start(link(golden.certificateLink(EMAIL))));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(TestSupport.app().getString(R.string.VerifKoWrongCertificate),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(users.getUserProfil().hasCertificate());
    }

    /** The REGISTER link of a signed-in user sends a CSR with the link's organization id, then opens the drive. */
    @Test
    public void organizationLinkRegistersWithItsId() throws Exception {
        signIn(TestSupport.start(null));
        // the organization task waits behind this one, so that the start stops at StartActivity
        CountDownLatch hold = new CountDownLatch(1);
        ((OrganizationManager) TestSupport.component().bindOrganizationManagerProvider.get()).executor.submit(() -> { hold.await(); return null; });
        Activity start = TestSupport.start(link("ariane://registerorganization/" + ORGANIZATION));
        hold.countDown();
        Intent next = awaitStarted();
        assertEquals(DriveActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals(ORGANIZATION, BuildUtils.extractUuid(golden.certificate(EMAIL)));
        // the first CSR carried the id: no conflict and no retry with the server's
        assertTrue(ShadowLog.getLogsForTag(CsrService.class.getName()).isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    // ---- the program's start and its screens

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /** From the login screen the start leads to: the password opens the drive screen. */
    private static DriveActivity signIn(Activity signIn) {
        return login((FragmentActivity) signIn, PASSWORD);
    }

    private static Fragment navigate(DriveActivity drive, int destination) {
        NavHostFragment.findNavController(screen(drive)).navigate(destination);
        return screen(drive);
    }



    private static Intent awaitStarted() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(TestSupport.app()).getNextStartedActivity()) != null);
        return started[0];
    }


}
