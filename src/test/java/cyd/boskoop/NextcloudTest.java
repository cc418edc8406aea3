package cyd.boskoop;

import static cyd.boskoop.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lockystar.ariane.R;

import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.models.PersistedFileModel;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.NextcloudServer;
import cyd.boskoop.standin.TestTls;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Nextcloud as the drive (issue 10): from the drive screen's Nextcloud button, the tenant address
 * and the login flow v2 against the stand-in server (NextcloudServer, TLS from the test CA), then
 * the drive jobs on its WebDAV folder. Conscrypt stays off: as first security provider it breaks
 * the JDK's TLS, which the stand-in uses.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NextcloudTest {
    private static final String PASSWORD = "secret-1234";
    private static final String USER = "alice";
    private static final String USER_PASSWORD = "alice-password";
    private static final byte[] LETTER = "Dear Bob, the figures are attached.".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private NextcloudServer server;
    /** The user's folder on the server. */
    private File home;

    @Before
    public void setUp() throws Exception {
        InMemoryAndroidKeyStore.install();
        TestTls.install();
        File folder = temp.newFolder("nextcloud");
        server = NextcloudServer.start(folder);
        server.addUser(USER, USER_PASSWORD);
        home = new File(folder, USER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Nextcloud: the chooser and the login flow connect the account; its files are listed. */
    @Test
    public void connectListsTheServerFolder() throws Exception {
        new File(home, "Letters").mkdir();
        Files.write(new File(home, "notes.txt").toPath(), LETTER);
        DriveActivity drive = connect(signIn(), true);
        assertEquals(Arrays.asList("Letters", "notes.txt"), names(drive));
    }

    /** A file added through the screen is stored encrypted on the server and opens again. */
    @Test
    public void addedFileOpensBack() throws Exception {
        DriveActivity drive = connect(signIn(), true);
        File picked = new File(temp.newFolder(), "my letter.txt");
        Files.write(picked.toPath(), LETTER);
        plusSheet(drive, R.id.plusSheetAddFile);
        Intent pick = shadowOf(drive).getNextStartedActivityForResult().intent;
        shadowOf(drive).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> names(drive).contains("my letter.txt.cyd"));
        byte[] stored = Files.readAllBytes(new File(home, "my letter.txt.cyd").toPath());
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains(new String(LETTER, StandardCharsets.ISO_8859_1)));

        row(drive, "my letter.txt.cyd").performClick();
        await(() -> shadowOf(drive).peekNextStartedActivityForResult() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(drive).peekNextStartedActivityForResult().intent.getAction()));
        PersistedFileModel opened = (PersistedFileModel) drive.driveViewModel.openFileEvent.getValue();
        assertArrayEquals(LETTER, Files.readAllBytes(((TempFileManager) drive.driveViewModel.storageManager).resolveFile(opened.fileName).toPath()));
    }

    /** Make a folder, rename a file, move it into the folder, delete it. */
    @Test
    public void folderRenameMoveDelete() throws Exception {
        Files.write(new File(home, "notes.txt").toPath(), LETTER);
        DriveActivity drive = connect(signIn(), true);
        plusSheet(drive, R.id.plusSheetNewFolder);
        answer("Invoices");
        await(() -> names(drive).equals(List.of("Invoices", "notes.txt")));
        assertTrue(new File(home, "Invoices").isDirectory());

        sheet(drive, "notes.txt", R.id.fileSheetRename);
        answer("minutes.txt");
        await(() -> names(drive).equals(List.of("Invoices", "minutes.txt")));

        sheet(drive, "minutes.txt", R.id.fileSheetMove);
        row(drive, "Invoices").performClick();
        await(() -> names(drive).isEmpty());
        click(drive.findViewById(R.id.actionButton));
        await(() -> names(drive).equals(List.of("minutes.txt")));
        assertArrayEquals(LETTER, Files.readAllBytes(new File(home, "Invoices/minutes.txt").toPath()));

        sheet(drive, "minutes.txt", R.id.fileSheetDelete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> names(drive).isEmpty());
        assertEquals(0, new File(home, "Invoices").list().length);
    }

    /** A login never granted in the browser: the polls end and the screen shows the drive error. */
    @Test
    public void loginNeverGrantedEndsInError() throws Exception {
        DriveActivity drive = connect(signIn(), false);
        String error = drive.getString(R.string.drive_error_message);
        await(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && error.equals(message.getText().toString());
        });
        assertFalse(Boolean.TRUE.equals(drive.driveViewModel.driveReady.getValue()));
    }

    // ---- the program's start, the Nextcloud sign-in, the drive screen

    /** Makes the profile, signs in on the login screen and returns the drive screen. */
    private static DriveActivity signIn() {
        TestSupport.createProfile("owner@example.org", "Owner", PASSWORD);
        return login((SignInActivity) TestSupport.start(null), PASSWORD);
    }

    /**
     * Taps Nextcloud, types the stand-in's address in the chooser and waits for the login page to
     * be opened in the browser; when grant, signs in there as the user (as the browser would) and
     * waits for the drive's listing.
     */
    private DriveActivity connect(DriveActivity drive, boolean grant) throws IOException {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(TestSupport.app().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);

        click((View) textView(files(drive).requireView(), drive.getString(R.string.nextcloud)).getParent());
        answer(server.host());
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(TestSupport.app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertTrue(opened[0].getDataString().startsWith(server.url() + "/login/v2/flow/"));
        if (grant) {
            HttpURLConnection page = (HttpURLConnection) new URL(opened[0].getDataString()).openConnection();
            page.setRequestMethod("POST");
            page.setDoOutput(true);
            try (OutputStream out = page.getOutputStream()) {
                out.write(("user=" + USER + "&password=" + USER_PASSWORD).getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, page.getResponseCode());
            int count = home.list().length;
            await(() -> Boolean.TRUE.equals(drive.driveViewModel.driveReady.getValue()) && names(drive).size() == count);
        }
        return drive;
    }







    private static TextView textView(View root, String text) {
        return (TextView) find(root, TextView.class, text);
    }

    /** The first view of the type under root (with the text, when one is given). */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }



}
