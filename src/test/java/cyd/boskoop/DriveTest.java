package cyd.boskoop;

import static cyd.boskoop.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.models.PersistedFileModel;
import cyd.boskoop.models.enums.FilterState;
import cyd.boskoop.service.AccessState;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.LocalFolderProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.SecretKey;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.EncryptedZipOutputStream;
import unnamed.EncryptedZipStream;
import unnamed.EncryptionOption;
import unnamed.HybridKeyWrapper;
import unnamed.KeyRecord;
import unnamed.LabeledText;
import unnamed.UserManagerInterface;

/**
 * The drive-screen jobs on a local folder: sign in, connect a folder of
 * the test through the folder picker, then work on its files through the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    private static final String PASSWORD = "secret-1234";
    private static final byte[] LETTER = "Dear Alice, the figures are attached.".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File folder;

    @Before
    public void setUp() throws Exception {
        InMemoryAndroidKeyStore.install();
        folder = temp.newFolder("drive");
    }

    /** The picked folder becomes the drive and its files are listed. */
    @Test
    public void connectLocalFolder() throws Exception {
        new File(folder, "Letters").mkdir();
        write(new File(folder, "notes.txt"), LETTER);
        DriveActivity drive = connect(signIn());
        assertEquals(Arrays.asList("Letters", "notes.txt"), names(drive));
        assertEquals("Desktop", ((LabeledText) drive.driveViewModel.getAccountList().get(0)).text);
    }

    /** The account menu lists the folder's account; "log out" closes the drive screen. */
    @Test
    public void accountMenuLogsOut() {
        DriveActivity drive = connect(signIn());
        drive.findViewById(R.id.statusIcon).performClick();
        idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // my profile, the folder's account, connect another drive, log out
        assertEquals(4, menu.size());
        assertEquals(drive.getString(R.string.ConnectDrive), menu.findItem(R.id.connectotherdrive).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.logoutProfil));
        idle();
        assertTrue(drive.isFinishing());
    }

    /** Open a folder and back, the shared-with-me and my-documents filters, the search and the grid. */
    @Test
    public void browseFilterSearchAndGrid() throws IOException {
        new File(folder, "Letters").mkdir();
        write(new File(folder, "Letters/answer.txt"), LETTER);
        write(new File(folder, "notes.txt"), LETTER);
        write(new File(folder, "report.pdf"), LETTER);
        DriveActivity drive = connect(signIn());
        row(drive, "Letters").performClick();
        await(() -> names(drive).equals(List.of("answer.txt")));
        drive.getOnBackPressedDispatcher().onBackPressed();
        await(() -> names(drive).size() == 3);

        DriveFragment files = files(drive);
        click(files.requireView().findViewById(R.id.sharedDocumentsContainer));
        assertTrue(names(drive).isEmpty());
        click(files.requireView().findViewById(R.id.myDocumentsContainer));
        await(() -> names(drive).size() == 3 && drive.driveViewModel.filterState == FilterState.MY_DOCUMENTS);
        click(files.requireView().findViewById(R.id.sharedDocumentsContainer));
        click(files.requireView().findViewById(R.id.sharedDocumentsContainer));
        assertEquals(3, names(drive).size());

        ((TextView) files.requireView().findViewById(R.id.search_bar)).setText("rep");
        idle();
        assertEquals(List.of("report.pdf"), names(drive));
        click(files.binding.syncButton);
        assertTrue(files.binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    /** A picked file is added to the folder as a .cyd file that only the owner's key opens. */
    @Test
    public void addedFileIsEncryptedForTheOwner() throws Exception {
        DriveActivity drive = connect(signIn());
        add(drive, "letter.txt", LETTER);
        byte[] stored = Files.readAllBytes(new File(folder, "letter.txt.cyd").toPath());
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains(new String(LETTER, StandardCharsets.ISO_8859_1)));
        UserManagerInterface owner = drive.driveViewModel.keyProvider;
        try (InputStream in = new EncryptedZipStream(new ByteArrayInputStream(stored), owner.getPrivateKey(), owner.getKemPrivateKeyPem())) {
            assertArrayEquals(LETTER, in.readAllBytes());
        }
    }

    /** A file added through the screen opens again with its content. */
    @Test
    public void addedFileOpensWithItsContent() throws IOException {
        DriveActivity drive = connect(signIn());
        add(drive, "letter.txt", LETTER);
        assertArrayEquals(LETTER, open(drive, "letter.txt.cyd"));
    }

    /** An opened file changed in the viewer is encrypted again and replaces the drive's copy. */
    @Test
    public void changedFileIsUploadedOnReturn() throws IOException {
        DriveActivity drive = connect(signIn());
        add(drive, "letter.txt", LETTER);
        File drived = new File(folder, "letter.txt.cyd");
        byte[] before = Files.readAllBytes(drived.toPath());
        open(drive, "letter.txt.cyd");
        byte[] changed = "Dear Alice, see the new figures.".getBytes(StandardCharsets.UTF_8);
        write(openedCopy(drive), changed);
        Intent viewer = shadowOf(drive).getNextStartedActivityForResult().intent;
        shadowOf(drive).receiveResult(viewer, Activity.RESULT_OK, null);
        await(() -> !Arrays.equals(before, read(drived)));
        assertArrayEquals(changed, open(drive, "letter.txt.cyd"));
    }

    /** Error path: a .cyd file whose key entry no longer matches its attestation is refused. */
    @Test
    public void tamperedFileIsRefused() throws Exception {
        DriveActivity drive = signIn();
        write(new File(folder, "forged.txt.cyd"), tampered(drive.driveViewModel.keyProvider));
        connect(drive);
        row(drive, "forged.txt.cyd").performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(drive.getString(R.string.fileTamperedError), message.getText().toString());
    }

    /** The download writes the decrypted content to the chosen file. */
    @Test
    public void downloadWritesDecryptedCopy() throws IOException {
        DriveActivity drive = connect(signIn());
        add(drive, "letter.txt", LETTER);
        sheet(drive, "letter.txt.cyd", R.id.fileSheetDownload);
        Intent create = shadowOf(drive).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("letter.txt", create.getStringExtra(Intent.EXTRA_TITLE));
        File copy = temp.newFile("copy.txt");
        shadowOf(drive).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        await(() -> Arrays.equals(LETTER, read(copy)));
    }

    /** A new folder is made in the open folder; a name in use gets a number, before any extension. */
    @Test
    public void newFolder() throws IOException {
        write(new File(folder, "notes"), LETTER);
        write(new File(folder, "report.pdf"), LETTER);
        DriveActivity drive = connect(signIn());
        String[] asked = {"Tax Returns 2024", "Tax Returns 2024", "notes", "report.pdf"};
        String[] made = {"Tax Returns 2024", "Tax Returns 2024 (2)", "notes (2)", "report (2).pdf"};
        for (int i = 0; i < asked.length; i++) {
            plusSheet(drive, R.id.plusSheetNewFolder);
            answer(asked[i]);
            int count = 3 + i;
            await(() -> names(drive).size() == count);
            assertTrue(made[i], new File(folder, made[i]).isDirectory());
        }
    }

    /** Rename keeps the extensions of the file. */
    @Test
    public void renameFile() throws IOException {
        write(new File(folder, "notes.txt"), LETTER);
        DriveActivity drive = connect(signIn());
        sheet(drive, "notes.txt", R.id.fileSheetRename);
        answer("minutes");
        await(() -> names(drive).equals(List.of("minutes.txt")));
        assertArrayEquals(LETTER, read(new File(folder, "minutes.txt")));
    }

    /** Move takes the file into the folder opened before the move is confirmed. */
    @Test
    public void moveFileIntoFolder() throws IOException {
        new File(folder, "Letters").mkdir();
        write(new File(folder, "notes.txt"), LETTER);
        DriveActivity drive = connect(signIn());
        sheet(drive, "notes.txt", R.id.fileSheetMove);
        row(drive, "Letters").performClick();
        await(() -> names(drive).isEmpty());
        click(drive.findViewById(R.id.actionButton));
        await(() -> names(drive).equals(List.of("notes.txt")));
        assertArrayEquals(LETTER, read(new File(folder, "Letters/notes.txt")));
        assertFalse(new File(folder, "notes.txt").exists());
    }

    /** Delete one file after confirming, then the files picked (a long press, then a tap). */
    @Test
    public void deleteOneThenPicked() throws IOException {
        for (String name : List.of("a.txt", "b.txt", "c.txt")) {
            write(new File(folder, name), LETTER);
        }
        DriveActivity drive = connect(signIn());
        sheet(drive, "a.txt", R.id.fileSheetDelete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> names(drive).equals(List.of("b.txt", "c.txt")));

        row(drive, "b.txt").performLongClick();
        idle();
        row(drive, "c.txt").performClick();
        idle();
        click(files(drive).multiPickingSheetBinding.multiFileDeleteButton);
        await(() -> names(drive).isEmpty());
        assertEquals(0, folder.list().length);
    }

    /** A .cyd file of the phone is saved decrypted, and the encrypted one is removed. */
    @Test
    public void decryptLocalFile() throws IOException {
        DriveActivity drive = signIn();
        UserManagerInterface owner = drive.driveViewModel.keyProvider;
        write(new File(folder, "letter.txt.cyd"), drive.driveViewModel.encryptBytes(LETTER,
                new EncryptionOption(owner.getPublicKey(), owner.getKemPublicKeyPem())));
        connect(drive);
        plusSheet(drive, R.id.plusSheetDecrypt);
        Intent pick = shadowOf(drive).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri encrypted = DocumentsContract.buildDocumentUri(LocalFolderProvider.AUTHORITY, "local:drive/letter.txt.cyd");
        shadowOf(drive).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(encrypted));
        idle();
        Intent create = shadowOf(drive).getNextStartedActivityForResult().intent;
        assertEquals("letter.txt", create.getStringExtra(Intent.EXTRA_TITLE));
        File plain = temp.newFile("letter.txt");
        shadowOf(drive).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plain)));
        idle();
        assertArrayEquals(LETTER, read(plain));
        assertFalse(new File(folder, "letter.txt.cyd").exists());
    }

    /** A touch after the inactivity timeout locks the keys and closes the drive screen. */
    @Test
    public void inactivityLogsOut() {
        DriveActivity drive = connect(signIn());
        int minutes = drive.getResources().getInteger(R.integer.timeout_duration_minutes);
        ((AccessState) drive._accessState).lastActivityTime = System.currentTimeMillis() - (minutes + 1) * 60_000L;
        long now = SystemClock.uptimeMillis();
        drive.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        assertTrue(drive.isFinishing());
        assertEquals(null, drive.driveViewModel.keyProvider.getKeyPair());
    }

    // ---- the program's start, the drive screen and its sheets

    /** Makes the profile as the sign-up does, signs in on the login screen and returns the drive screen. */
    private static DriveActivity signIn() {
        TestSupport.createProfile("owner@example.org", "Owner", PASSWORD);
        return login((SignInActivity) TestSupport.start(null), PASSWORD);
    }

    /** Connects the test's folder through the folder picker and waits for its listing. */
    private DriveActivity connect(DriveActivity drive) {
        return TestSupport.connect(drive, folder);
    }






    /** Adds a file through the add sheet and the document picker, and waits for the .cyd file. */
    private void add(DriveActivity drive, String name, byte[] content) throws IOException {
        File picked = new File(temp.newFolder(), name);
        write(picked, content);
        plusSheet(drive, R.id.plusSheetAddFile);
        Intent pick = shadowOf(drive).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(drive).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> names(drive).contains(name + ".cyd"));
    }

    /**
     * Opens the named file: the viewer gets the decrypted temporary copy, whose content is returned.
     * The viewer's request stays pending (the screen's return from the viewer is its result).
     */
    private static byte[] open(DriveActivity drive, String name) {
        row(drive, name).performClick();
        // The viewer is offered once the decrypted copy is made.
        await(() -> shadowOf(drive).peekNextStartedActivityForResult() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(drive).peekNextStartedActivityForResult().intent.getAction()));
        Intent chooser = shadowOf(drive).peekNextStartedActivityForResult().intent;
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return read(openedCopy(drive));
    }

    private static File openedCopy(DriveActivity drive) {
        PersistedFileModel opened = (PersistedFileModel) drive.driveViewModel.openFileEvent.getValue();
        return ((TempFileManager) drive.driveViewModel.storageManager).resolveFile(opened.fileName);
    }



    /**
     * A .cyd file for the owner, attested by a signing key, whose key entry is then wrapped again:
     * the owner still opens it, the attestation no longer matches.
     */
    private static byte[] tampered(UserManagerInterface owner) throws Exception {
        KeyPair signing = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X500Name name = new X500Name("CN=sender@example.org");
        StringWriter certificate = new StringWriter();
        try (JcaPEMWriter pem = new JcaPEMWriter(certificate)) {
            pem.writeObject(new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(System.currentTimeMillis() - 60000),
                    new Date(System.currentTimeMillis() + 86400000L), name, signing.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(signing.getPrivate())));
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        try (EncryptedZipOutputStream out = new EncryptedZipOutputStream(file, false, null,
                new KeyRecord(signing, certificate.toString(), new Date()), new EncryptionOption(owner.getPublicKey(), owner.getKemPublicKeyPem()))) {
            out.write(LETTER);
        }
        byte[] original = file.toByteArray();
        SecretKey aesKey = new EncryptedZipStream(new ByteArrayInputStream(original), owner.getPrivateKey(), owner.getKemPrivateKeyPem()).getSecretKey();
        byte[] entry = (byte[]) HybridKeyWrapper.wrapKeyWithRsa(aesKey, owner.getPublicKey()).get(0);

        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        copy.write(original, 0, 5);
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(original, 5, original.length - 5));
             ZipOutputStream out = new ZipOutputStream(copy)) {
            for (ZipEntry zipEntry; (zipEntry = in.getNextEntry()) != null; ) {
                byte[] content = in.readAllBytes();
                out.putNextEntry(new ZipEntry(zipEntry.getName()));
                out.write("key1".equals(zipEntry.getName()) ? entry : content);
                out.closeEntry();
            }
        }
        return copy.toByteArray();
    }

    private static void write(File file, byte[] content) throws IOException {
        Files.write(file.toPath(), content);
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return new byte[0];
        }
    }



}
