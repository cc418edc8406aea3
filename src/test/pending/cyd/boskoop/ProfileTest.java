package cyd.boskoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.activities.ChangePasswordActivity;
import cyd.boskoop.fragments.GoogleCredsFragment;
import cyd.boskoop.fragments.LanguageFragment;
import cyd.boskoop.fragments.ProfilFragment;
import cyd.boskoop.fragments.SettingFragment;
import cyd.boskoop.fragments.UpdateProfilFragment;
import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.InMemoryAndroidKeyStore;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ImportResult;
import unnamed.KeyData;
import unnamed.KeyUpgradeDialogFragment;
import unnamed.UserManagerInterface;

/**
 * The profile, password, key and settings jobs (J31-J35, J38), each from the launcher: a profile
 * made for the test, the sign-in, then the screens of the drive activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String EMAIL = "owner@example.org";
    private static final String PASSWORD = "secret-1234";

    private UserManagerInterface users;

    @Before
    public void setUp() {
        InMemoryAndroidKeyStore.install();
    }

    /** J31: the profile shows the user; its form changes the name and the phone number. */
    @Test
    public void editNameAndPhone() {
        DriveActivity drive = signIn();
        ProfilFragment profil = (ProfilFragment) navigate(drive, R.id.profilFragment);
        assertEquals(EMAIL, text(profil, R.id.emailUserProfile));
        assertEquals("Owner", text(profil, R.id.usernameInput));

        click(profil, R.id.validUserProfile);
        UpdateProfilFragment form = (UpdateProfilFragment) screen(drive);
        type(form, R.id.username, "New Name");
        type(form, R.id.userPhoneNumber, "0612345678");
        click(form, R.id.validate);

        assertTrue(screen(drive) instanceof ProfilFragment);
        assertEquals("New Name", users.getUserProfil().getUsername());
        assertEquals("+33612345678", users.getUserProfil().getPhoneNumber());
    }

    /** J32: the password is changed from the profile and the next sign-in takes the new one. */
    @Test
    public void changePasswordThenSignIn() {
        ChangePasswordActivity change = openChangePassword();
        fillPasswords(change, PASSWORD, "other-5678");
        assertTrue(change.isFinishing());

        assertStarted(DriveActivity.class, login("other-5678"));
    }

    /** J32 error path: a wrong current password is refused and the old password stays. */
    @Test
    public void wrongCurrentPasswordIsRefused() {
        ChangePasswordActivity change = openChangePassword();
        fillPasswords(change, "not-the-password", "other-5678");
        assertFalse(change.isFinishing());
        assertEquals(app().getString(R.string.wrong_password), change.binding.statusView.getText().toString());
        assertTrue(users.isPasswordValid(PASSWORD));
    }

    /** J33: the profile is exported to the .cydp file the user picks, which the restore reads back. */
    @Test
    public void exportProfileToFile() {
        DriveActivity drive = signIn();
        click(navigate(drive, R.id.profilFragment), R.id.exportProfil);
        ShadowActivity.IntentForResult request = shadowOf(drive).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        assertEquals("user_informations.cydp", request.intent.getStringExtra(Intent.EXTRA_TITLE));

        File exported = new File(app().getCacheDir(), "user_informations.cydp");
        shadowOf(drive).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));
        idle();

        ImportResult restored = new AccountManager(null, null, null, null, null, null, null).readAccountFile(drive, Uri.fromFile(exported));
        assertNotNull(restored.user);
        assertEquals(EMAIL, restored.user.getUserProfil().getEmail());
    }

    /** J35: a profile without its post-quantum key is offered the upgrade, which adds the key. */
    @Test
    public void keyUpgradeAddsKemKey() {
        createProfile();
        UserProfile profile = users.getUserProfil();
        profile.setKemKeyPair(null);
        users.updateUserProfil(profile);

        DriveActivity drive = open(login(PASSWORD), DriveActivity.class);
        DialogFragment dialog = (DialogFragment) drive.getSupportFragmentManager().findFragmentByTag(KeyUpgradeDialogFragment.class.getName());
        ((TextView) dialog.getDialog().findViewById(R.id.generateKyberKeyPassword)).setText(PASSWORD);
        dialog.getDialog().findViewById(R.id.generateKyberKeyButton).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog || ShadowDialog.getLatestDialog() instanceof AlertDialog);

        assertTrue(users.getUserProfil().hasKemKeyPair());
    }

    /** J38: the language chosen in the settings is written and read back. */
    @Test
    public void chooseLanguage() {
        DriveActivity drive = signIn();
        SettingFragment settings = (SettingFragment) navigate(drive, R.id.settingFragment);
        assertEquals("1.0.12-Ariane", text(settings, R.id.settingVersion));
        click(settings, R.id.settingLanguage);
        LanguageFragment languages = (LanguageFragment) screen(drive);
        ListView list = languages.binding.languageList;
        int french = languages.viewModel.languageNames.indexOf("Fran\u00e7ais");
        list.performItemClick(list.getChildAt(french), french, french);
        idle();

        assertEquals("fr", users.getLanguage().getLanguagecode());
    }

    /** J38: the custom Google client id and secret are stored in the settings. */
    @Test
    public void storeGoogleCredentials() {
        DriveActivity drive = signIn();
        click(navigate(drive, R.id.settingFragment), R.id.settingGoogleCreds);
        GoogleCredsFragment creds = (GoogleCredsFragment) screen(drive);
        type(creds, R.id.googleClientId, "client-id.apps");
        type(creds, R.id.googleClientSecret, "client-secret");
        click(creds, R.id.googleCredsSave);

        assertTrue(screen(drive) instanceof SettingFragment);
        assertEquals("client-id.apps", creds.viewModel.settingsStore.getSetting("CustomGoogleClientId", null));
        assertEquals("client-secret", creds.viewModel.settingsStore.getSetting("CustomGoogleClientSecret", null));
    }

    // ---- the program's start and its screens

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A profile made by the app's user manager, as the sign-up does. */
    private void createProfile() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(app()).getNextStartedActivity();
        KeyData form = new KeyData();
        form.email = EMAIL;
        form.username = "Owner";
        form.password = PASSWORD;
        form.passwordConfirmation = PASSWORD;
        start._userManager.initializeRegister(form);
        users = start._userManager;
    }

    /** The launcher with a profile, then the login screen with the password: the intent it starts. */
    private static Intent login(String password) {
        Robolectric.buildActivity(StartActivity.class).setup();
        SignInActivity signIn = open(shadowOf(app()).getNextStartedActivity(), SignInActivity.class);
        Fragment login = ((NavHostFragment) signIn.getSupportFragmentManager().findFragmentById(R.id.nav_register_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        type(login, R.id.passwordInput, password);
        click(login, R.id.validate);
        return shadowOf(app()).getNextStartedActivity();
    }

    private DriveActivity signIn() {
        createProfile();
        return open(login(PASSWORD), DriveActivity.class);
    }

    private ChangePasswordActivity openChangePassword() {
        DriveActivity drive = signIn();
        click(navigate(drive, R.id.profilFragment), R.id.userProfilePassword);
        return open(shadowOf(app()).getNextStartedActivity(), ChangePasswordActivity.class);
    }

    private static void fillPasswords(ChangePasswordActivity change, String current, String next) {
        ((TextView) change.findViewById(R.id.currentPasswordInput)).setText(current);
        ((TextView) change.findViewById(R.id.newPasswordInput)).setText(next);
        ((TextView) change.findViewById(R.id.confirmPasswordInput)).setText(next);
        idle();
        change.findViewById(R.id.changePasswordButton).performClick();
        idle();
    }

    private static <T extends FragmentActivity> T open(Intent intent, Class<T> type) {
        assertStarted(type, intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Fragment navigate(DriveActivity drive, int destination) {
        NavHostFragment.findNavController(screen(drive)).navigate(destination);
        return screen(drive);
    }

    private static Fragment screen(FragmentActivity activity) {
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    private static void type(Fragment screen, int id, String text) {
        ((TextView) screen.requireView().findViewById(id)).setText(text);
        idle();
    }

    private static void click(Fragment screen, int id) {
        View view = screen.requireView().findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
        idle();
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work the screens hand to a background thread. */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
