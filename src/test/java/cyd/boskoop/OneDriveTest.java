package cyd.boskoop;

import static cyd.boskoop.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.lockystar.ariane.R;

import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.models.PersistedFileModel;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.GoldenServer;
import cyd.boskoop.standin.OAuthServer;
import cyd.boskoop.standin.OneDriveServer;
import cyd.boskoop.standin.TestTls;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.LSApimException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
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

import unnamed.TokenAuthenticator;

/**
 * OneDrive as a drive (the drive jobs through it), from the program's start, against the
 * stand-ins of Microsoft's sign-in and of the Graph drive requests (stubs/test, reached under their
 * real host names through TestTls's proxy). The test plays the browser: it opens the sign-in
 * address the app hands to the browser and delivers the redirect to CallbackActivity.
 * Conscrypt stays off: as first security provider it breaks the JDK's TLS, which the stand-ins use.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OneDriveTest {
    private static final String PASSWORD = "secret-1234";
    private static final String CLIENT_ID = "00000000-0000-0000-0000-00000000cafe";
    private static final String ACCOUNT = "owner.drive@example.com";
    private static final byte[] LETTER = "Dear Alice, the figures are attached.".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private GoldenServer golden;
    private OAuthServer oauth;
    private OneDriveServer graph;
    private TestTls.Proxy proxy;
    private File folder;

    @Before
    public void setUp() throws Exception {
        InMemoryAndroidKeyStore.install();
        golden = GoldenServer.start(0);
        golden.setSetting("MicrosoftClientId", CLIENT_ID);
        TestSupport.useSettingsService(golden.settingsUrl());
        TestSupport.createProfile("owner@example.org", "Owner", PASSWORD);
        oauth = OAuthServer.start(0);
        oauth.addClient(CLIENT_ID, null);
        oauth.signIn(ACCOUNT);
        graph = OneDriveServer.start(0, oauth, temp.newFolder("onedrive"));
        folder = graph.drive(ACCOUNT);
        TestTls.install();
        proxy = TestTls.startProxy(Map.of("login.microsoftonline.com", oauth.address(), "graph.microsoft.com", graph.address()));
        proxy.useAsHttpsProxy();
    }

    @After
    public void tearDown() throws Exception {
        proxy.stop();
        graph.stop();
        oauth.stop();
        golden.stop();
    }

    /** Connected, the drive's folder is listed whole although Graph gives it in pages. */
    @Test
    public void connectListsEveryPage() throws Exception {
        new File(folder, "Letters").mkdir();
        Files.write(new File(folder, "notes.txt").toPath(), LETTER);
        Files.write(new File(folder, "report.pdf").toPath(), LETTER);
        graph.setPageSize(2);
        DriveActivity drive = connect();
        assertEquals(List.of("Letters", "notes.txt", "report.pdf"), names(drive));
    }

    /** A file added is stored encrypted on the drive and opens back with its content. */
    @Test
    public void addedFileOpensBack() throws Exception {
        DriveActivity drive = connect();
        add(drive, "letter.txt", LETTER);
        byte[] stored = Files.readAllBytes(new File(folder, "letter.txt.cyd").toPath());
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains(new String(LETTER, StandardCharsets.ISO_8859_1)));
        assertArrayEquals(LETTER, open(drive, "letter.txt.cyd"));
    }

    /** A file whose name holds spaces is stored under that name. */
    @Test
    public void addedFileKeepsSpacedName() throws Exception {
        DriveActivity drive = connect();
        add(drive, "letter of May.txt", LETTER);
        assertTrue(new File(folder, "letter of May.txt.cyd").exists());
    }

    /** A new folder is made, and a file moved into it. */
    @Test
    public void newFolderThenMoveInto() throws Exception {
        Files.write(new File(folder, "notes.txt").toPath(), LETTER);
        DriveActivity drive = connect();
        click(files(drive).binding.addButton);
        click(files(drive).drivePlusBottomSheet.findViewById(R.id.plusSheetNewFolder));
        answer("Invoices");
        await(() -> names(drive).contains("Invoices"));
        sheet(drive, "notes.txt", R.id.fileSheetMove);
        row(drive, "Invoices").performClick();
        await(() -> names(drive).isEmpty());
        click(drive.findViewById(R.id.actionButton));
        await(() -> names(drive).equals(List.of("notes.txt")));
        assertArrayEquals(LETTER, Files.readAllBytes(new File(folder, "Invoices/notes.txt").toPath()));
        assertFalse(new File(folder, "notes.txt").exists());
    }

    /** The item takes the name given (on OneDrive the name is the whole name). */
    @Test
    public void renameFile() throws Exception {
        Files.write(new File(folder, "notes.txt").toPath(), LETTER);
        DriveActivity drive = connect();
        sheet(drive, "notes.txt", R.id.fileSheetRename);
        answer("minutes.txt");
        await(() -> names(drive).equals(List.of("minutes.txt")));
        assertArrayEquals(LETTER, Files.readAllBytes(new File(folder, "minutes.txt").toPath()));
    }

    /** Delete after confirming. */
    @Test
    public void deleteFile() throws Exception {
        Files.write(new File(folder, "notes.txt").toPath(), LETTER);
        DriveActivity drive = connect();
        sheet(drive, "notes.txt", R.id.fileSheetDelete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> names(drive).isEmpty());
        assertFalse(new File(folder, "notes.txt").exists());
    }

    /** A file over OneDrive's upload limit (240,000,000 bytes) is not updated. */
    @Test
    public void overSizeUpdateIsRefused() throws Exception {
        try (RandomAccessFile big = new RandomAccessFile(new File(folder, "film.mp4"), "rw")) {
            big.setLength(240_000_001L);
        }
        DriveActivity drive = connect();
        TokenAuthenticator session = (TokenAuthenticator) drive.driveViewModel.driveSession;
        DriveFileEntity film = (DriveFileEntity) files(drive).fileAdapter.shownFiles().get(0);
        try {
            session.tokenStore.updateFileContent(session.token.getAccess_token(), out -> out.write(LETTER), "film.mp4", film);
            fail("updated");
        } catch (LSApimException expected) {
            assertEquals(240_000_001L, new File(folder, "film.mp4").length());
        }
    }

    // ---- the program's start, the browser, the drive screen

    /**
     * Signs in on the login screen, taps the OneDrive row and plays the browser: opens the sign-in
     * address the app gives it and hands the redirect to CallbackActivity, as Android does for
     * https://callback.example. Waits for the drive's listing.
     */
    private DriveActivity connect() throws Exception {
        DriveActivity drive = login((SignInActivity) TestSupport.start(null), PASSWORD);

        IntentFilter browsable = new IntentFilter(Intent.ACTION_VIEW);
        browsable.addCategory(Intent.CATEGORY_DEFAULT);
        browsable.addDataScheme("https");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(TestSupport.app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(TestSupport.app().getPackageManager()).addIntentFilterForActivity(browser, browsable);
        // binding_6 of the layout, the row labelled OneDrive
        click(files(drive).binding.nextcloudItem);
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(TestSupport.app()).getNextStartedActivity()) != null);
        HttpsURLConnection page = (HttpsURLConnection) new URL(opened[0].getDataString()).openConnection();
        page.setSSLSocketFactory(TestTls.clientContext().getSocketFactory());
        page.setInstanceFollowRedirects(false);
        assertEquals(HttpURLConnection.HTTP_MOVED_TEMP, page.getResponseCode());
        Robolectric.buildActivity(CallbackActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")))).setup();
        int count = folder.list().length;
        await(() -> Boolean.TRUE.equals(drive.driveViewModel.driveReady.getValue()) && names(drive).size() == count);
        return drive;
    }





    /** Adds a file through the add sheet and the document picker, and waits for the .cyd file. */
    private void add(DriveActivity drive, String name, byte[] content) throws IOException {
        File picked = new File(temp.newFolder(), name);
        Files.write(picked.toPath(), content);
        click(files(drive).binding.addButton);
        click(files(drive).drivePlusBottomSheet.findViewById(R.id.plusSheetAddFile));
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
