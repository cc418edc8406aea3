/*
 * Robolectric tests of the profile, password, key and settings screens, each run from the
 * program's start. Every test installs the in-memory key store and makes a fresh profile, then
 * signs in with `signIn`, which returns the drive activity. From there `navigate` moves the
 * activity's nav controller to a destination and hands back the fragment now on screen, and the
 * test taps and types through that fragment. Results are checked on the shared
 * `UserManagerInterface`, in the encrypted preferences, in the settings service, or on a
 * `GoldenServer` account server. Tests that need that server start it themselves and stop it in a
 * `finally`.
 */
package cyd.boskoop;

import static cyd.boskoop.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.EncryptedSharedPrefsHelper;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.GoldenServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ImportResult;
import unnamed.KeyUpgradeDialogFragment;
import unnamed.UserManagerInterface;

/**
 * The profile, password, key and settings jobs, each from the start: a profile made
 * for the test, the sign-in, then the screens of the drive activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The same address is checked on the profile screen, in the exported file, and in the server
     * path of the backup test.
     */
    private static final String EMAIL = "owner@example.org";
    private static final String PASSWORD = "secret-1234";

    /**
     * Taken after the profile exists, so each test reads back what the screens stored, not what
     * the UI shows.
     */
    private UserManagerInterface users;

    @Before
    public void setUp() {
        // Installed ahead of `createProfile`, whose keys the sign-in later unlocks.
        InMemoryAndroidKeyStore.install();
        TestSupport.createProfile(EMAIL, "Owner", PASSWORD);
        users = TestSupport.userManager();
    }

    /** The profile shows the user; its form changes the name and the phone number. */
    @Test
    public void editNameAndPhone() {
        DriveActivity drive = signIn(PASSWORD);
        // `navigate` returns the fragment shown after the move, so the cast holds only if the
        // destination opens `ProfilFragment`.
        ProfilFragment profil = (ProfilFragment) navigate(drive, R.id.profilFragment);
        assertEquals(EMAIL, text(profil, R.id.emailUserProfile));
        assertEquals("Owner", text(profil, R.id.usernameInput));

        // On the profile screen this button opens the edit form, not a save; the next screen is
        // that form.
        click(profil, R.id.validUserProfile);
        UpdateProfilFragment form = (UpdateProfilFragment) screen(drive);
        type(form, R.id.username, "New Name");
        type(form, R.id.userPhoneNumber, "0612345678");
        click(form, R.id.validate);

        // Validating the form returns to the profile screen, and only then are the new values read
        // from the user manager.
        assertTrue(screen(drive) instanceof ProfilFragment);
        assertEquals("New Name", users.getUserProfil().getUsername());
        // The typed national number comes back in international form, with its leading 0 replaced
        // by the prefix this assert shows.
        assertEquals("+33612345678", users.getUserProfil().getPhoneNumber());
    }

    /** The password is changed from the profile and the next sign-in takes the new one. */
    @Test
    public void changePasswordThenSignIn() {
        ChangePasswordActivity change = openChangePassword();
        fillPasswords(change, PASSWORD, "other-5678");
        // The activity finishes only when the change is accepted, so `isFinishing` is the sign of
        // success here.
        assertTrue(change.isFinishing());

        // A fresh sign-in with the new password must reach the drive screen; `login` would not
        // return an activity otherwise.
        assertNotNull(signIn("other-5678"));
    }

    /** Error path: a wrong current password is refused and the password stays. */
    @Test
    public void wrongCurrentPasswordIsRefused() {
        ChangePasswordActivity change = openChangePassword();
        fillPasswords(change, "not-the-password", "other-5678");
        // A refused change leaves the activity open and writes the reason into its status view.
        assertFalse(change.isFinishing());
        assertEquals(TestSupport.app().getString(R.string.wrong_password), change.binding.statusView.getText().toString());
        // The old password still unlocks the keys, proving nothing was re-encrypted.
        assertTrue(users.unlockKeys(PASSWORD.toCharArray()));
    }

    /** The profile is exported to the .cydp file the user picks, which the restore reads back. */
    @Test
    public void exportProfileToFile() {
        DriveActivity drive = signIn(PASSWORD);
        ProfilFragment profil = (ProfilFragment) navigate(drive, R.id.profilFragment);
        click(profil, R.id.exportProfil);
        // Export asks the system to create a document; the request carries the suggested file name
        // checked next.
        ShadowActivity.IntentForResult request = shadowOf(drive).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        assertEquals("user_informations.cydp", request.intent.getStringExtra(Intent.EXTRA_TITLE));

        // The test answers the request with a file in the cache directory, playing the document
        // picker.
        Uri file = Uri.fromFile(new File(drive.getCacheDir(), "user_informations.cydp"));
        shadowOf(drive).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(file));
        // The file is read back only after `idle()`, once the work started by the picker's answer
        // has had its turn.
        idle();

        // The restore path of the same view model reads the file, so the check covers both writing
        // and reading the format.
        ImportResult restored = profil.viewModel.apiClient.readAccountFile(drive, file);
        assertEquals(EMAIL, restored.user.getUserProfil().getEmail());
    }

    /** The profile is saved on the account server after the user agrees. */
    @Test
    public void backupProfileOnServer() throws Exception {
        // Port 0 gives a free port; the `finally` stops the server even when the await times out.
        GoldenServer golden = GoldenServer.start(0);
        try {
            TestSupport.useSettingsService(golden.settingsUrl());
            // After the agreement dialog's positive button, the profile is sent to the server the
            // settings service points to.
            click(navigate(signIn(PASSWORD), R.id.profilFragment), R.id.validSaveUserProfile);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            URL kept = new URL(golden.url() + "api/key//" + EMAIL);
            // Polls until the server answers 200; the `IOException` is rethrown unchecked because
            // the lambda cannot throw checked exceptions.
            await(() -> {
                try {
                    return ((HttpURLConnection) kept.openConnection()).getResponseCode() == 200;
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            golden.stop();
        }
    }

    /** A profile without its post-quantum key is offered the upgrade, which adds the key. */
    @Test
    public void keyUpgradeAddsKemKey() {
        UserProfile profile = users.getUserProfil();
        // Removing the post-quantum key pair and saving the profile is what makes the next sign-in
        // offer the upgrade.
        profile.setKemKeyPair(null);
        users.updateUserProfil(profile);

        DriveActivity drive = signIn(PASSWORD);
        // The upgrade dialog is found by its class name used as fragment tag; a null here means no
        // upgrade was offered.
        DialogFragment dialog = (DialogFragment) drive.getSupportFragmentManager().findFragmentByTag(KeyUpgradeDialogFragment.class.getName());
        ((TextView) dialog.getDialog().findViewById(R.id.generateKyberKeyPassword)).setText(PASSWORD);
        dialog.getDialog().findViewById(R.id.generateKyberKeyButton).performClick();
        // Key generation finishes asynchronously, so the test waits for the profile to report a
        // KEM key pair.
        await(() -> users.getUserProfil().hasKemKeyPair());
    }

    /** The language chosen in the settings is written and read back and changes the texts; the version is shown. */
    @Test
    public void chooseLanguage() {
        DriveActivity drive = signIn(PASSWORD);
        SettingFragment settings = (SettingFragment) navigate(drive, R.id.settingFragment);
        // The settings screen shows the app's version string as is.
        assertEquals("1.0.12-Ariane", text(settings, R.id.settingVersion));
        // The label holds a c-cedilla, written as a Unicode escape; `pickLanguage` finds the entry
        // by this exact label.
        pickLanguage(drive, "Fran\u00e7ais");
        assertEquals("fr", users.getLanguage().getLanguagecode());
        // `screen(drive)` is read again after the pick, since the change of language may rebuild
        // the screen.
        assertEquals("Identifiants Google", text(screen(drive), R.id.settingGoogleCreds));

        // Switching back to English shows that the texts follow the stored choice both ways.
        pickLanguage(drive, "English");
        assertEquals("Google credentials", text(screen(drive), R.id.settingGoogleCreds));
    }

    /** The download folder picked in the settings is kept. */
    @Test
    public void chooseDownloadFolder() {
        DriveActivity drive = signIn(PASSWORD);
        click(navigate(drive, R.id.settingFragment), R.id.settingDownloadFolder);
        // The folder choice asks for a document tree; the test replies with a tree URI, as the
        // picker would.
        ShadowActivity.IntentForResult request = shadowOf(drive).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());
        Uri folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload%2FAriane");
        shadowOf(drive).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(folder));
        idle();

        // The stored value is read through the app's encrypted preference helper under the
        // `downloadDirectory` key, comparing the whole URI string.
        EncryptedSharedPrefsHelper prefs = (EncryptedSharedPrefsHelper) TestSupport.component().encryptedSharedPrefsHelperProvider.get();
        assertEquals(folder.toString(), prefs.decryptPref(drive, "downloadDirectory"));
    }

    /** The custom Google client id and secret are stored in the settings. */
    @Test
    public void storeGoogleCredentials() throws Exception {
        GoldenServer golden = GoldenServer.start(0);
        try {
            TestSupport.useSettingsService(golden.settingsUrl());
            DriveActivity drive = signIn(PASSWORD);
            click(navigate(drive, R.id.settingFragment), R.id.settingGoogleCreds);
            GoogleCredsFragment creds = (GoogleCredsFragment) screen(drive);
            type(creds, R.id.googleClientId, "client-id.apps");
            type(creds, R.id.googleClientSecret, "client-secret");
            click(creds, R.id.googleCredsSave);

            // Saving returns to the settings screen; both values are then read back from the
            // settings service.
            assertTrue(screen(drive) instanceof SettingFragment);
            assertEquals("client-id.apps", TestSupport.settings().getSetting("CustomGoogleClientId", null));
            assertEquals("client-secret", TestSupport.settings().getSetting("CustomGoogleClientSecret", null));
        } finally {
            golden.stop();
        }
    }

    // ---- the program's start and its screens

    /** The start with the profile leads to the login screen; the password opens the drive screen. */
    private static DriveActivity signIn(String password) {
        // With a profile present, the start leads to the login screen, and `login` enters the
        // password there.
        return login((FragmentActivity) TestSupport.start(null), password);
    }

    private ChangePasswordActivity openChangePassword() {
        click(navigate(signIn(PASSWORD), R.id.profilFragment), R.id.userProfilePassword);
        // The password screen is a separate activity; its recorded start intent is followed to
        // obtain the real activity.
        return (ChangePasswordActivity) TestSupport.follow(shadowOf(TestSupport.app()).getNextStartedActivity());
    }

    /**
     * The confirmation field always gets the same value as the new password, so a mismatch is
     * never the cause of a refusal.
     */
    private static void fillPasswords(ChangePasswordActivity change, String current, String next) {
        ((TextView) change.findViewById(R.id.currentPasswordInput)).setText(current);
        ((TextView) change.findViewById(R.id.newPasswordInput)).setText(next);
        ((TextView) change.findViewById(R.id.confirmPasswordInput)).setText(next);
        // Pending UI work runs between typing and clicking, so the button sees the entered text.
        idle();
        change.findViewById(R.id.changePasswordButton).performClick();
        idle();
    }

    private static void pickLanguage(DriveActivity drive, String name) {
        click(screen(drive), R.id.settingLanguage);
        LanguageFragment languages = (LanguageFragment) screen(drive);
        ListView list = languages.binding.languageList;
        // The label's index in the view model's names is used as the row position, which holds
        // only while every row is a child of the list.
        int index = languages.viewModel.languageNames.indexOf(name);
        list.performItemClick(list.getChildAt(index), index, index);
        idle();
    }

    private static Fragment navigate(DriveActivity drive, int destination) {
        // Navigation goes through the controller of the fragment now shown, skipping the taps that
        // would lead there.
        NavHostFragment.findNavController(screen(drive)).navigate(destination);
        return screen(drive);
    }







}
