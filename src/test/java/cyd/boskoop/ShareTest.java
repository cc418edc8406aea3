/*
 * Robolectric tests of bulk encryption and decryption, sharing with contacts, sending through
 * another app, and importing a file from another app. Each test uses a fresh temporary folder as
 * the drive, makes a new profile, signs in and connects that folder through `TestSupport.connect`.
 * The screens only record the service they start, so `runService` builds `MassEncryptionService`
 * from that intent and runs it, after which the test waits for the batch's dialog or the new
 * listing. Results are checked by reading files back through `EncryptedZipStream`, with the
 * recipient's key or with the owner's RSA and KEM keys.
 */
package cyd.boskoop;

import static cyd.boskoop.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.fragments.ImportFileToDriveFragment;
import cyd.boskoop.fragments.RecipientFragment;
import cyd.boskoop.fragments.ShareFileByAppFragment;
import cyd.boskoop.fragments.ShareFileFragment;
import cyd.boskoop.models.Contact;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.service.CsrService;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.service.MassEncryptionService;
import cyd.boskoop.standin.GoldenServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CertificateApiClient;
import unnamed.ContactRepository;

import unnamed.EncryptedZipStream;
import unnamed.EncryptionOption;
import unnamed.UserManagerInterface;

/**
 * Bulk encryption, sharing with recipients, sending through another app and
 * importing a file from another app, on a local folder as the drive.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String PASSWORD = "secret-1234";
    private static final byte[] LETTER = "Dear Alice, the figures are attached.".getBytes(StandardCharsets.UTF_8);
    /**
     * A second short text, so the bulk tests have two files of different content.
     */
    private static final byte[] NOTE = "Meeting moved to Tuesday.".getBytes(StandardCharsets.UTF_8);
    /** A file of several MiB, larger than what a stream reads ahead. */
    private static final byte[] REPORT = new byte[4 << 20];

    static {
        // A fixed seed gives the same 4 MiB (4 << 20 = 4,194,304 bytes) each run, so a failing
        // comparison can be repeated.
        new Random(22).nextBytes(REPORT);
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File folder;

    @Before
    public void setUp() throws Exception {
        InMemoryAndroidKeyStore.install();
        // A new folder for each test, so file names do not carry over between tests.
        folder = temp.newFolder("drive");
        // Granted before any screen starts, so runs that post notifications already hold the
        // permission.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Two picked files are encrypted in place, then decrypted in place, as they were. */
    @Test
    public void bulkEncryptThenDecrypt() throws Exception {
        Files.write(new File(folder, "letter.txt").toPath(), LETTER);
        Files.write(new File(folder, "note.txt").toPath(), NOTE);
        // `connect` attaches the temp folder as the drive, so the files written above are the
        // listing.
        DriveActivity drive = connect(signIn());
        bulk(drive, R.id.multiEncryptButton);
        // Encryption in place replaces each file by its `.cyd` form, keeping the count at two.
        assertEquals(List.of("letter.txt.cyd", "note.txt.cyd"), names(drive));
        // The success message carries the number of files handled, here 2.
        assertEquals(drive.getString(R.string.massTreatmentSuccess, 2), dialogMessage());
        bulk(drive, R.id.multiDecryptButton);
        assertEquals(List.of("letter.txt", "note.txt"), names(drive));
        assertArrayEquals(LETTER, Files.readAllBytes(new File(folder, "letter.txt").toPath()));
        assertArrayEquals(NOTE, Files.readAllBytes(new File(folder, "note.txt").toPath()));
    }

    /** Error path: a selection to encrypt that holds an encrypted file is refused, with the count. */
    @Test
    public void bulkEncryptRefusesEncryptedFiles() throws Exception {
        Files.write(new File(folder, "letter.txt").toPath(), LETTER);
        // One file of the pair already carries the `.cyd` suffix, which makes the selection
        // invalid for encryption.
        Files.write(new File(folder, "note.txt.cyd").toPath(), NOTE);
        DriveActivity drive = connect(signIn());
        pickAll(drive);
        click(files(drive).multiPickingBottomSheet.findViewById(R.id.multiEncryptButton));
        // The refusal message counts the already encrypted files in the selection: one of the two
        // here.
        String refused = drive.getString(R.string.fileCryptSelection, 1);
        await(() -> refused.equals(dialogMessage()));
        // No service intent was recorded, so no batch ran at all.
        assertNull(shadowOf(TestSupport.app()).getNextStartedService());
        // The plain file is unchanged; `read` returns an empty array on failure, so a missing file
        // fails the assert instead of throwing.
        assertArrayEquals(LETTER, read(new File(folder, "letter.txt")));
    }

    /** A file of several MiB shared with a contact (added on the share screen) opens with that contact's key and the owner's. */
    @Test
    public void shareWithContact() throws Exception {
        GoldenServer golden = GoldenServer.start(0);
        try {
            TestSupport.useSettingsService(golden.settingsUrl());
            // Bob's key pair is made here; the test keeps the private half to decrypt what is
            // shared with him.
            KeyPair bob = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            DriveActivity drive = signIn(golden);
            shareWithBob(drive, bob);
            // The share screen only records the service intent; the batch runs once the test
            // starts it.
            runService();
            String done = drive.getString(R.string.massTreatmentSuccess, 1);
            await(() -> done.equals(dialogMessage()));
            File shared = new File(folder, "report.bin.cyd");
            // Bob has only an RSA key, so no KEM key is passed; decrypting the whole 4 MiB proves
            // he was added as a recipient.
            try (InputStream in = new EncryptedZipStream(new FileInputStream(shared), bob.getPrivate(), null)) {
                assertArrayEquals(REPORT, in.readAllBytes());
            }
            UserManagerInterface owner = drive.driveViewModel.keyProvider;
            // The owner's RSA and KEM private keys must still open the file after the share.
            try (InputStream in = new EncryptedZipStream(new FileInputStream(shared), owner.getPrivateKey(), owner.getKemPrivateKeyPem())) {
                assertArrayEquals(REPORT, in.readAllBytes());
            }
        } finally {
            // Stopped in `finally`, so a failed assert does not leave the server's port held.
            golden.stop();
        }
    }

    /** Error path: without a certificate of the owner the sharing is refused with a message. */
    @Test
    public void shareNeedsCertificate() throws Exception {
        // No account server is given, so the profile has no certificate and sharing is refused
        // before any service starts.
        DriveActivity drive = signIn();
        shareWithBob(drive, KeyPairGenerator.getInstance("RSA").generateKeyPair());
        assertEquals(drive.getString(R.string.shareCertificateRequired), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(TestSupport.app()).getNextStartedService());
    }

    /**
     * Puts a .cyd file of the owner in the folder and, on its recipient screen, adds the contact Bob
     * from the share screen and validates.
     */
    private void shareWithBob(DriveActivity drive, KeyPair bob) throws Exception {
        // Bob is added to the contacts before the file is listed, but the file's keys do not name
        // him yet.
        contacts().addContact(contact("Bob", "bob@example.org", bob));
        UserManagerInterface owner = drive.driveViewModel.keyProvider;
        // The file starts encrypted for the owner alone, with the owner's public RSA and KEM keys.
        Files.write(new File(folder, "report.bin.cyd").toPath(), drive.driveViewModel.encryptBytes(REPORT,
                new EncryptionOption(owner.getPublicKey(), owner.getKemPublicKeyPem())));
        connect(drive);
        click(row(drive, "report.bin.cyd").findViewById(R.id.driveItemMore));
        click(files(drive).fileBottomSheet.findViewById(R.id.fileSheetShare));
        RecipientFragment recipients = (RecipientFragment) screen(drive);
        // the recipients are read from the file's keys: none of the contacts yet
        await(() -> recipients.viewModel.getContactListLiveData().getValue() != null);
        assertEquals(0, recipients.adapter.getItemCount());
        // Tapping the recipient screen's root opens the contact picker, as this flow uses it.
        click(recipients.binding.rootLayout);
        ShareFileFragment share = (ShareFileFragment) screen(drive);
        RecyclerView list = share.recycler;
        // Without a measure and layout the recycler creates no view holders, and
        // `findViewHolderForAdapterPosition` would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Position 0 is Bob, the only contact, which brings back the recipient screen with one
        // entry.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        RecipientFragment chosen = (RecipientFragment) screen(drive);
        assertEquals(1, chosen.adapter.getItemCount());
        // Validating starts the sharing service, or, without a certificate, shows the refusal
        // message.
        click(chosen.binding.validRecipient);
    }

    /** An encrypted copy of a file, made for the picked contact, is sent through a mail app. */
    @Test
    public void sendThroughAnotherApp() throws Exception {
        KeyPair bob = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // A resolve entry for a mail app, so the chooser of apps has one target for a send of
        // octet-stream data.
        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "com.google.android.gm.ComposeActivity";
        gmail.activityInfo.applicationInfo = new ApplicationInfo();
        gmail.activityInfo.applicationInfo.packageName = gmail.activityInfo.packageName;
        shadowOf(TestSupport.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("application/octet-stream"), gmail);
        DriveActivity drive = signIn();
        contacts().addContact(contact("Bob", "bob@example.org", bob));
        Files.write(new File(folder, "letter.txt").toPath(), LETTER);
        connect(drive);
        click(row(drive, "letter.txt").findViewById(R.id.driveItemMore));
        click(files(drive).fileBottomSheet.findViewById(R.id.fileSheetShareByApp));
        ShareFileByAppFragment share = (ShareFileByAppFragment) screen(drive);
        RecyclerView list = share.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // The first contact, Bob, is picked as the recipient of the encrypted copy.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        AlertDialog apps = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the app list is the only app registered above.
        apps.getListView().performItemClick(null, 0, 0);
        Intent[] sent = new Intent[1];
        // Started activities are taken one by one until the send intent appears; the one-element
        // array carries the value out of the lambda.
        await(() -> (sent[0] = shadowOf(TestSupport.app()).getNextStartedActivity()) != null
                && Intent.ACTION_SEND.equals(sent[0].getAction()));
        assertEquals("com.google.android.gm", sent[0].getComponent().getPackageName());
        Uri copy = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The attached URI is read through the content resolver; Bob's private key must open it,
        // showing the copy was made for him.
        try (InputStream in = new EncryptedZipStream(drive.getContentResolver().openInputStream(copy), bob.getPrivate(), null)) {
            assertArrayEquals(LETTER, in.readAllBytes());
        }
    }

    /** A file shared from another app is added, encrypted, to the drive picked after the sign-in. */
    @Test
    public void importFromAnotherApp() throws Exception {
        // The first connection records the folder as a drive, so the import screen has a drive to
        // offer; that activity is then closed.
        DriveActivity first = connect(signIn());
        first.finish();
        File shared = new File(temp.newFolder(), "minutes.txt");
        Files.write(shared.toPath(), LETTER);
        // An explicit send intent to the external-file activity, carrying the file as a stream, as
        // another app would.
        Intent send = new Intent(Intent.ACTION_SEND).setClassName(TestSupport.app(), ExternalFileActivity.class.getName())
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        // Sharing from another app first leads to the sign-in, which ends on the drive activity
        // with the import screen.
        DriveActivity drive = login((SignInActivity) TestSupport.follow(send), PASSWORD);
        ImportFileToDriveFragment choose = (ImportFileToDriveFragment) screen(drive);
        RecyclerView drives = choose.requireView().findViewById(R.id.driveList);
        drives.measure(0, 0);
        drives.layout(0, 0, 1000, 4000);
        // Position 0 is the only drive, the folder connected above.
        click(drives.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.importDriveButton));
        click(drive.binding.bottomButton);
        // The drive screen returns and lists the new `.cyd` file; both must hold before the file
        // is read.
        await(() -> screen(drive) instanceof DriveFragment && names(drive).contains("minutes.txt.cyd"));
        File stored = new File(folder, "minutes.txt.cyd");
        UserManagerInterface owner = drive.driveViewModel.keyProvider;
        try (InputStream in = new EncryptedZipStream(new FileInputStream(stored), owner.getPrivateKey(), owner.getKemPrivateKeyPem())) {
            assertArrayEquals(LETTER, in.readAllBytes());
        }
    }

    /** Picks every file (a long press, then taps), runs the sheet's action and the service it starts. */
    private static void bulk(DriveActivity drive, int action) {
        // The dialog shown before the action is kept, so the wait below can tell a new dialog from
        // an old one.
        List<String> before = pickAll(drive);
        Dialog shown = ShadowDialog.getLatestDialog();
        click(files(drive).multiPickingBottomSheet.findViewById(action));
        runService();
        // the batch ends with its dialog, then the folder is listed again
        await(() -> ShadowDialog.getLatestDialog() != shown && !names(drive).equals(before) && names(drive).size() == before.size());
    }

    /** The message of the dialog shown last, or null. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An alert dialog's text sits in the platform's message view; any other dialog gives null.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * The list must hold a file: `get(0)` throws on an empty folder.
     */
    private static List<String> pickAll(DriveActivity drive) {
        List<String> picked = names(drive);
        // A long press on the first row enters multi-pick; single taps then add the rest.
        row(drive, picked.get(0)).performLongClick();
        idle();
        for (String name : picked.subList(1, picked.size())) {
            row(drive, name).performClick();
            idle();
        }
        return picked;
    }

    /** Runs the service the screen started, as Android does. */
    private static void runService() {
        Intent[] service = new Intent[1];
        // The intent recorded by the screen is taken as soon as it appears.
        await(() -> (service[0] = shadowOf(TestSupport.app()).getNextStartedService()) != null);
        // The service is built from that intent and its start command runs once, with no flags and
        // start id 1.
        Robolectric.buildService(MassEncryptionService.class, service[0]).create().startCommand(0, 1);
    }

    private static ContactRepository contacts() {
        // The contact store comes from the app's component, so the contacts added are those the
        // screens read.
        return (ContactRepository) TestSupport.component().contactManagerProvider.get();
    }

    /** A contact with an RSA public key and an address on the local-folder drive. */
    private static Contact contact(String name, String email, KeyPair keys) throws IOException {
        StringWriter pem = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(pem)) {
            writer.writeObject(keys.getPublic());
        }
        // The contact's one drive address uses the local-folder drive type, matching the drive
        // under test.
        DriveMail mail = new DriveMail(0);
        mail.setMail(email);
        mail.setDriveType("Desktop");
        Contact contact = new Contact();
        // A random id keeps each contact distinct in the store.
        contact.setId(UUID.randomUUID());
        contact.setName(name);
        contact.setEmail(email);
        // The public key is stored as PEM text, the form written by the PEM writer above.
        contact.setPublicKey(pem.toString());
        contact.setDriveMails(new ArrayList<>(List.of(mail)));
        return contact;
    }


    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return new byte[0];
        }
    }

    // ---- the program's start and the drive screen

    private static DriveActivity signIn() throws Exception {
        return signIn(null);
    }

    /** Signs in on a new profile; with an account server, the profile gets its certificate first. */
    private static DriveActivity signIn(GoldenServer golden) throws Exception {
        // Every call makes the profile again, so each test begins from a new profile.
        TestSupport.createProfile("owner@example.org", "Owner", PASSWORD);
        if (golden != null) {
            UserManagerInterface users = TestSupport.userManager();
            // The keys are unlocked so the signing key pair can be read for the certificate
            // request.
            users.unlockKeys(PASSWORD.toCharArray());
            CertificateApiClient api = TestSupport.accountServer();
            // The request is sent to the account server through the test's client, and the
            // certificate that server holds is imported next.
            new CsrService(() -> api).sendCsr(users.getSigningKeyPair(), "owner@example.org", "", true);
            users.importCertificate(golden.certificate("owner@example.org"));
            // The keys are reset after the import, before the sign-in at the login screen unlocks
            // them again.
            users.resetKeys();
        }
        return login((SignInActivity) TestSupport.start(null), PASSWORD);
    }

    private DriveActivity connect(DriveActivity drive) {
        // The temp folder of this test is the one connected as the drive.
        return TestSupport.connect(drive, folder);
    }






}
