package cyd.boskoop;

import static cyd.boskoop.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.AlreadyAccountFragment;
import cyd.boskoop.fragments.LoginFragment;
import cyd.boskoop.fragments.WelcomeFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountEmailFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountPasswordFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountSuccessFragment;
import cyd.boskoop.fragments.register.RegisterDontStoreOnGoldenFragment;
import cyd.boskoop.fragments.register.RegisterFragment;
import cyd.boskoop.fragments.register.RegisterSaveChoiceFragment;
import cyd.boskoop.fragments.recoverAccount.LostAccountAccessFragment;
import cyd.boskoop.fragments.register.RegisterStoreOnGoldenFragment;
import cyd.boskoop.service.AppKeyProvider;
import cyd.boskoop.service.EncryptedSharedPrefsHelper;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.GoldenServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.FragmentAlreadyAccountBinding;
import unnamed.PasswordDialogFragment;
import unnamed.SettingsManager;
import unnamed.UserManagerInterface;

/**
 * The sign-up and sign-in jobs, each from the launcher activity through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private static final String EMAIL = "owner@example.org";
    private static final String PASSWORD = "secret-1234";

    private GoldenServer golden;

    /** The settings service and account server stand-in, where the app's settings point. */
    @Before
    public void setUp() throws Exception {
        InMemoryAndroidKeyStore.install();
        golden = GoldenServer.start(0);
        new EncryptedSharedPrefsHelper(new AppKeyProvider()).putEncrypted(app(), "defaultLockystarSettingsHome", golden.settingsUrl());
        // The app read its settings address when it started, before this test's server existed
        SettingsManager.settingsUrl = golden.settingsUrl();
    }

    @After
    public void tearDown() {
        golden.stop();
    }

    @Test
    public void startWithoutProfileShowsWelcome() {
        SignUpActivity signUp = start(null, SignUpActivity.class);
        Fragment screen = host(signUp, R.id.nav_welcome_fragment);
        assertTrue(screen instanceof WelcomeFragment);
        assertEquals(app().getString(R.string.welcome_text), text(screen, R.id.welcome_text));

        // A link of a kind the app doesn't know starts it as the launcher does.
        SignUpActivity fromLink = start(Uri.parse("ariane://unknown/data"), SignUpActivity.class);
        assertTrue(host(fromLink, R.id.nav_welcome_fragment) instanceof WelcomeFragment);
    }

    @Test
    public void startWithProfileShowsLogin() {
        createProfile();
        SignInActivity signIn = start(null, SignInActivity.class);
        assertTrue(host(signIn, R.id.nav_register_fragment) instanceof LoginFragment);
    }

    /** The register form creates userprofil.json and goes on to the save choice. */
    @Test
    public void createAccount() {
        SignUpActivity signUp = start(null, SignUpActivity.class);
        register(signUp);
        assertTrue(profileFile().exists());
        start(null, SignInActivity.class);
    }

    /** Error path: a bad e-mail is refused with its error and the form cannot be sent. */
    @Test
    public void registerRefusesBadEmail() {
        SignUpActivity signUp = start(null, SignUpActivity.class);
        RegisterFragment form = openRegisterForm(signUp);
        fillForm(form, "not-an-email");
        assertEquals(app().getString(R.string.error_email), ((TextView) form.requireView().findViewById(R.id.emailEdit)).getError().toString());
        assertFalse(form.requireView().findViewById(R.id.submitButton).isEnabled());
    }

    /** Without a backup on the account server the registration ends on the drive screen. */
    @Test
    public void saveChoiceWithoutBackupOpensDrive() {
        SignUpActivity signUp = start(null, SignUpActivity.class);
        RegisterSaveChoiceFragment choice = register(signUp);
        click(choice, R.id.dontStoreButton);
        Fragment dontStore = host(signUp, R.id.nav_welcome_fragment);
        assertTrue(dontStore instanceof RegisterDontStoreOnGoldenFragment);
        View finish = dontStore.requireView().findViewById(R.id.dontStoreSubmit);
        assertFalse(finish.isEnabled());
        ((CheckBox) dontStore.requireView().findViewById(R.id.dontStoreCheckbox)).setChecked(true);
        finish.performClick();
        idle();
        assertStarted(DriveActivity.class, nextStarted());
    }

    /** The backup on the account server (POST key/) ends the registration on the drive screen. */
    @Test
    public void saveChoiceWithBackupStoresProfileOnServer() throws Exception {
        SignUpActivity signUp = start(null, SignUpActivity.class);
        click(register(signUp), R.id.storeButton);
        Fragment store = host(signUp, R.id.nav_welcome_fragment);
        assertTrue(store instanceof RegisterStoreOnGoldenFragment);
        click(store, R.id.saveButton);
        assertStarted(DriveActivity.class, awaitStarted());
        assertEquals(200, ((HttpURLConnection) new URL(golden.url() + "api/key//" + EMAIL).openConnection()).getResponseCode());
    }

    /** The terms link opens the CGUUrl setting. */
    @Test
    public void termsLinkOpensCguUrl() {
        SignUpActivity signUp = start(null, SignUpActivity.class);
        RegisterFragment form = openRegisterForm(signUp);
        click(form, R.id.cguLink);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(golden.url() + "cgu", view.getData().toString());
    }

    /** A profile file with a protected key is imported with its password. */
    @Test
    public void restoreFromProfileFile() throws Exception {
        UserManagerInterface users = createProfile();
        restore(users.getUserProfilAsString(users.getUserProfil()));
        assertStarted(DriveActivity.class, awaitStarted());
        assertTrue(profileFile().exists());
    }

    /** A profile file whose contacts cannot be read is refused with the import error. */
    @Test
    public void restoreRefusesUnreadableContacts() throws Exception {
        UserManagerInterface users = createProfile();
        String contacts = Base64.encodeToString("[]".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        restore("{\"UserProfile\":" + users.getUserProfilAsString(users.getUserProfil()) + ",\"EncryptContacts\":\"" + contacts + "\"}");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(R.string.errorImportAccount), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** Picks the given profile file on the existing-account screen and gives its password. */
    private void restore(String profileJson) throws Exception {
        File exported = new File(app().getCacheDir(), "user_informations.cydp");
        Files.write(exported.toPath(), profileJson.getBytes(StandardCharsets.UTF_8));
        assertTrue(profileFile().delete());

        SignUpActivity signUp = start(null, SignUpActivity.class);
        AlreadyAccountFragment already = alreadyAccount(signUp);
        ((FragmentAlreadyAccountBinding) already.binding).startButton.performClick();
        pick(signUp, exported);

        PasswordDialogFragment dialog = (PasswordDialogFragment) already.getParentFragmentManager().findFragmentByTag("PasswordDialogFragment");
        dialog.passwordInput.setText(PASSWORD);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The recovery by e-mail checks the address, then asks the account server for a backup (none here). */
    @Test
    public void recoverAccountByEmail() {
        SignUpActivity signUp = start(null, SignUpActivity.class);
        RecoverAccountEmailFragment recover = recoverByEmail(signUp);
        type(recover, R.id.recoverEmailEdit, "owner@");
        assertEquals(app().getString(R.string.error_email), recover.binding.emailLayout.getError().toString());
        assertFalse(recover.requireView().findViewById(R.id.recoverAccount).isEnabled());
        type(recover, R.id.recoverEmailEdit, EMAIL);
        assertNull(recover.binding.emailLayout.getError());
        click(recover, R.id.recoverAccount);
        await(() -> host(signUp, R.id.nav_welcome_fragment) instanceof LostAccountAccessFragment);
    }

    /**
     * On a phone without a profile: the backup that the account server keeps (and mails) is
     * picked, and a new password makes it the profile.
     */
    @Test
    public void recoverBackupOnNewPhone() throws Exception {
        UserManagerInterface users = createProfile();
        assertTrue(users.isPasswordValid(PASSWORD));
        String backup = users.getUserProfilAsString(users.generateCurrentProfilExportForGolden());
        TestSupport.accountServer().requestKey(EMAIL, backup);
        File mailed = new File(app().getCacheDir(), "user_informations.cydp");
        Files.write(mailed.toPath(), backup.getBytes(StandardCharsets.UTF_8));
        assertTrue(profileFile().delete());

        SignUpActivity signUp = start(null, SignUpActivity.class);
        RecoverAccountEmailFragment recover = recoverByEmail(signUp);
        type(recover, R.id.recoverEmailEdit, EMAIL);
        click(recover, R.id.recoverAccount);
        await(() -> host(signUp, R.id.nav_welcome_fragment) instanceof RecoverAccountSuccessFragment);
        // The choose-file button opens the file picker too.
        click(host(signUp, R.id.nav_welcome_fragment), R.id.addContactButton);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(signUp).getNextStartedActivityForResult().intent.getAction());
        nextStarted();
        click(host(signUp, R.id.nav_welcome_fragment), R.id.recoverButton);
        pick(signUp, mailed);
        setNewPassword(signUp, users);
    }

    /** An IMPORTPROFILE link with a key without password asks a new one and makes the profile. */
    @Test
    public void importProfileFromLink() {
        UserManagerInterface users = createProfile();
        assertTrue(users.isPasswordValid(PASSWORD));
        String profile = users.getUserProfilAsString(users.generateCurrentProfilExportForGolden());
        assertTrue(profileFile().delete());
        Uri link = new Uri.Builder().scheme("ariane").authority("importprofile")
                .appendPath(Base64.encodeToString(profile.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).build();

        SignUpActivity signUp = start(link, SignUpActivity.class);
        setNewPassword(signUp, users);
    }

    /** The right password unlocks the profile and opens the drive screen. */
    @Test
    public void signInOpensDrive() {
        createProfile();
        SignInActivity signIn = start(null, SignInActivity.class);
        Fragment login = host(signIn, R.id.nav_register_fragment);
        type(login, R.id.passwordInput, PASSWORD);
        click(login, R.id.validate);
        assertStarted(DriveActivity.class, nextStarted());
    }

    /** Error path: a wrong password shows its error and the login screen stays. */
    @Test
    public void wrongPasswordIsRefused() {
        createProfile();
        SignInActivity signIn = start(null, SignInActivity.class);
        LoginFragment login = (LoginFragment) host(signIn, R.id.nav_register_fragment);
        type(login, R.id.passwordInput, "wrong-password");
        click(login, R.id.validate);
        assertEquals(app().getString(R.string.wrong_password), login.binding.passwordForm.getError().toString());
        assertNull(nextStarted());
        assertFalse(signIn.isFinishing());
    }

    /** The recover link of the login screen opens the account recovery. */
    @Test
    public void recoverFromLogin() {
        createProfile();
        SignInActivity signIn = start(null, SignInActivity.class);
        click(host(signIn, R.id.nav_register_fragment), R.id.login_options);
        Intent recover = nextStarted();
        assertEquals("recover_account", recover.getStringExtra("start_fragment"));
        SignUpActivity signUp = (SignUpActivity) TestSupport.follow(recover);
        assertTrue(host(signUp, R.id.nav_welcome_fragment) instanceof RecoverAccountEmailFragment);
    }

    // ---- the program's start and its screens

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File profileFile() {
        return new File(app().getFilesDir(), "userprofil.json");
    }

    /** The program's start (with a link's data) up to the screen it leads to. */
    private static <T extends FragmentActivity> T start(Uri data, Class<T> type) {
        Activity activity = TestSupport.start(data == null ? null : new Intent(Intent.ACTION_VIEW, data));
        assertEquals(type, activity.getClass());
        idle();
        return type.cast(activity);
    }

    /** A profile made by the app's user manager, as the sign-up does. */
    private static UserManagerInterface createProfile() {
        TestSupport.createProfile(EMAIL, "Owner", PASSWORD);
        return TestSupport.userManager();
    }

    private static AlreadyAccountFragment alreadyAccount(SignUpActivity signUp) {
        ((WelcomeFragment) host(signUp, R.id.nav_welcome_fragment)).binding.messageText.performClick();
        return (AlreadyAccountFragment) host(signUp, R.id.nav_welcome_fragment);
    }

    private static RecoverAccountEmailFragment recoverByEmail(SignUpActivity signUp) {
        ((FragmentAlreadyAccountBinding) alreadyAccount(signUp).binding).navigateButton.performClick();
        return (RecoverAccountEmailFragment) host(signUp, R.id.nav_welcome_fragment);
    }

    /** On the new-password screen, a new password makes the profile and opens the drive screen. */
    private static void setNewPassword(SignUpActivity signUp, UserManagerInterface users) {
        Fragment newPassword = host(signUp, R.id.nav_welcome_fragment);
        assertTrue(newPassword instanceof RecoverAccountPasswordFragment);
        type(newPassword, R.id.newPasswordEdit, "new-secret-99");
        type(newPassword, R.id.newPasswordConfirmEdit, "new-secret-99");
        click(newPassword, R.id.recoverAccount);
        assertStarted(DriveActivity.class, nextStarted());
        assertTrue(profileFile().exists());
        assertTrue(users.isPasswordValid("new-secret-99"));
    }

    /** Answers the file picker that the screen opened with the given file. */
    private static void pick(SignUpActivity signUp, File file) {
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(picker.intent, nextStarted());
        shadowOf(signUp).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private static RegisterFragment openRegisterForm(SignUpActivity signUp) {
        ((WelcomeFragment) host(signUp, R.id.nav_welcome_fragment)).binding.startButton.performClick();
        return (RegisterFragment) host(signUp, R.id.nav_welcome_fragment);
    }

    private static void fillForm(RegisterFragment form, String email) {
        type(form, R.id.nameEdit, "Owner");
        type(form, R.id.emailEdit, email);
        type(form, R.id.phoneEdit, "0612345678");
        type(form, R.id.passwordEdit, PASSWORD);
        type(form, R.id.confirmPasswordEdit, PASSWORD);
        ((CheckBox) form.requireView().findViewById(R.id.cguCheckbox)).setChecked(true);
        idle();
    }

    /** Registration through the screens: the form, then the save choice once the profile is made. */
    private static RegisterSaveChoiceFragment register(SignUpActivity signUp) {
        RegisterFragment form = openRegisterForm(signUp);
        fillForm(form, EMAIL);
        click(form, R.id.submitButton);
        await(() -> host(signUp, R.id.nav_welcome_fragment) instanceof RegisterSaveChoiceFragment);
        return (RegisterSaveChoiceFragment) host(signUp, R.id.nav_welcome_fragment);
    }





    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static Intent awaitStarted() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }


}
