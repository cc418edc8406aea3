package cyd.boskoop;

import static cyd.boskoop.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.models.PersistedFileModel;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.GoldenServer;
import cyd.boskoop.standin.GoogleDriveServer;
import cyd.boskoop.standin.OAuthServer;
import cyd.boskoop.standin.TestTls;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LabeledText;

/**
 * Google Drive as a drive (the drive jobs through it), from the program's start, against
 * the stand-ins of Google's sign-in and Drive APIs (stubs/test, reached under their real host
 * names through TestTls's proxy). The test plays the browser: it opens the sign-in
 * address the app hands to the browser and delivers the redirect to CallbackActivity.
 * Conscrypt stays off: as first security provider it breaks the JDK's TLS, which the stand-ins use.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GoogleDriveTest {
    private static final String EMAIL = "owner@example.org";
    private static final String PASSWORD = "secret-1234";
    private static final String ACCOUNT = "owner.drive@example.com";
    private static final byte[] LETTER = "Dear Alice, the figures are attached.".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private GoldenServer golden;
    private OAuthServer oauth;
    private GoogleDriveServer google;
    private TestTls.Proxy proxy;

    @Before
    public void setUp() throws Exception {
        InMemoryAndroidKeyStore.install();
        golden = GoldenServer.start(0);
        golden.setSetting("BoskoopGoogleClientId", "app.apps.googleusercontent.com");
        golden.setSetting("BoskoopGoogleClientSecret", "app-secret");
        TestSupport.useSettingsService(golden.settingsUrl());
        TestSupport.createProfile(EMAIL, "Owner", PASSWORD);
        oauth = OAuthServer.start(0);
        oauth.addClient("app.apps.googleusercontent.com", "app-secret");
        oauth.signIn(ACCOUNT);
        google = GoogleDriveServer.start(0, oauth);
        TestTls.install();
        proxy = TestTls.startProxy(Map.of("accounts.google.com", oauth.address(), "oauth2.googleapis.com", oauth.address(),
                "www.googleapis.com", google.address()));
        proxy.useAsHttpsProxy();
    }

    @After
    public void tearDown() throws Exception {
        proxy.stop();
        google.stop();
        oauth.stop();
        golden.stop();
    }

    /**
     * Google Drive: connect it from the start, its files are listed; a file added is stored
     * encrypted and opens back with its content; a new folder, a rename, a move into the folder,
     * then a delete (to the trash), all through the screen.
     */
    @Test
    public void googleDrive() throws Exception {
        google.put(ACCOUNT, null, "notes.txt", LETTER);
        DriveActivity drive = signIn();
        connect(drive, files(drive).binding.localStorageItem);
        await(() -> names(drive).equals(List.of("notes.txt")));
        LabeledText account = (LabeledText) drive.driveViewModel.getAccountList().get(0);
        assertEquals(ACCOUNT + " GoogleDrive", account.label + " " + account.text);

        add(drive, "letter.txt", LETTER);
        byte[] stored = google.content(ACCOUNT, "letter.txt.cyd");
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains(new String(LETTER, StandardCharsets.ISO_8859_1)));
        assertArrayEquals(LETTER, open(drive, "letter.txt.cyd"));

        click(files(drive).binding.addButton);
        click(files(drive).drivePlusBottomSheet.findViewById(R.id.plusSheetNewFolder));
        answer("Letters");
        await(() -> names(drive).contains("Letters"));

        sheet(drive, "notes.txt", R.id.fileSheetRename);
        answer("minutes.txt");
        await(() -> names(drive).contains("minutes.txt"));

        sheet(drive, "minutes.txt", R.id.fileSheetMove);
        row(drive, "Letters").performClick();
        await(() -> names(drive).isEmpty());
        click(drive.findViewById(R.id.actionButton));
        await(() -> names(drive).equals(List.of("minutes.txt")));
        assertArrayEquals(LETTER, google.content(ACCOUNT, "minutes.txt"));
        drive.getOnBackPressedDispatcher().onBackPressed();
        await(() -> names(drive).size() == 2);

        sheet(drive, "letter.txt.cyd", R.id.fileSheetDelete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> names(drive).equals(List.of("Letters")));
        assertTrue(google.trashed("letter.txt.cyd"));
    }

    /**
     * A token Google refuses (401, the access withdrawn): the renewal is refused too, and the
     * screen shows that the drive connection has expired.
     */
    @Test
    public void refusedTokenShowsExpiredConnection() throws Exception {
        google.put(ACCOUNT, null, "Letters", null);
        DriveActivity drive = signIn();
        connect(drive, files(drive).binding.localStorageItem);
        await(() -> names(drive).equals(List.of("Letters")));
        oauth.revoke(ACCOUNT);
        row(drive, "Letters").performClick();
        await(() -> files(drive).binding.offlinePopup.getVisibility() == View.VISIBLE);
        assertEquals(drive.getString(R.string.driveConnectionExpired), TestSupport.texts(files(drive).binding.offlinePopup).get(0));
    }

    // ---- the program's start, the browser, the drive screen

    /** The start leads to the login screen; the password opens the drive screen. */
    private static DriveActivity signIn() {
        return login((FragmentActivity) TestSupport.start(null), PASSWORD);
    }

    /**
     * Taps a provider row, then plays the browser: opens the sign-in address the app gives it and
     * hands the redirect to CallbackActivity, as Android does for https://callback.example.
     */
    private static void connect(DriveActivity drive, View providerRow) throws Exception {
        IntentFilter browsable = new IntentFilter(Intent.ACTION_VIEW);
        browsable.addCategory(Intent.CATEGORY_DEFAULT);
        browsable.addDataScheme("https");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(TestSupport.app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(TestSupport.app().getPackageManager()).addIntentFilterForActivity(browser, browsable);
        click(providerRow);
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(TestSupport.app()).getNextStartedActivity()) != null);
        HttpsURLConnection page = (HttpsURLConnection) new URL(opened[0].getDataString()).openConnection();
        page.setSSLSocketFactory(TestTls.clientContext().getSocketFactory());
        page.setInstanceFollowRedirects(false);
        assertEquals(HttpURLConnection.HTTP_MOVED_TEMP, page.getResponseCode());
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")));
        Robolectric.buildActivity(CallbackActivity.class, redirect).setup();
        idle();
    }



    /** Adds a file through the add sheet and the document picker, and waits for the .cyd file. */
    private void add(DriveActivity drive, String name, byte[] content) throws IOException {
        File picked = new File(temp.newFolder(), name);
        Files.write(picked.toPath(), content);
        DriveFragment files = files(drive);
        click(files.binding.addButton);
        click(files.drivePlusBottomSheet.findViewById(R.id.plusSheetAddFile));
        Intent pick = shadowOf(drive).getNextStartedActivityForResult().intent;
        shadowOf(drive).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> names(drive).contains(name + ".cyd"));
    }

    /** Opens the named file and returns the content of the decrypted copy handed to the viewer. */
    private static byte[] open(DriveActivity drive, String name) throws IOException {
        row(drive, name).performClick();
        await(() -> shadowOf(drive).peekNextStartedActivityForResult() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(drive).peekNextStartedActivityForResult().intent.getAction()));
        PersistedFileModel opened = (PersistedFileModel) drive.driveViewModel.openFileEvent.getValue();
        return Files.readAllBytes(((TempFileManager) drive.driveViewModel.storageManager).resolveFile(opened.fileName).toPath());
    }








}
