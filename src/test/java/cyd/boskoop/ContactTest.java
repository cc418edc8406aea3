package cyd.boskoop;

import static cyd.boskoop.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lockystar.ariane.R;

import cyd.boskoop.fragments.ContactFragment;
import cyd.boskoop.fragments.EditContactFragment;
import cyd.boskoop.models.Contact;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.service.CsrService;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.GoldenServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CallbackDispatcher;
import unnamed.CertificateApiClient;
import unnamed.ContactRepository;
import unnamed.UserManagerInterface;

/**
 * The contact jobs, each from the program's start: sign in, then the contact screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    private static final String EMAIL = "owner@example.org";
    private static final String PASSWORD = "secret-1234";
    /**
     * Organization id that organizationDirectory registers for the example.org domain, which is
     * the domain of EMAIL.
     */
    private static final String ORGANIZATION = "1b4e28ba-2fa1-11d2-883f-0016d3cca427";

    /** The settings service and account server stand-in the app is pointed at. */
    private GoldenServer golden;

    @Before
    public void setUp() throws Exception {
        // Installed first, so the profile created at the end of setUp and every activity started
        // later find the in-memory key store in place.
        InMemoryAndroidKeyStore.install();
        // Started with port argument 0; the test reads back the URL from the server rather than
        // assuming an address.
        golden = GoldenServer.start(0);
        TestSupport.useSettingsService(golden.settingsUrl());
        TestSupport.createProfile(EMAIL, "Owner", PASSWORD);
    }

    @After
    public void tearDown() {
        golden.stop();
    }

    /** The stored contacts are listed, the search narrows them, a swipe reads them again. */
    @Test
    public void listSearchAndRefresh() {
        contacts().addContact(contact("Alice", "alice@example.org"));
        contacts().addContact(contact("Bob", "bob@example.org"));
        ContactFragment screen = openContacts(signIn(null));
        // Both seeded contacts are shown before any search is typed.
        assertEquals(2, screen.adapter.getItemCount());
        // "ali" matches Alice but not Bob, so one row remains.
        screen.binding.searchView.setQuery("ali", false);
        idle();
        assertEquals(1, screen.adapter.getItemCount());
        // Added behind the screen's back, so it stays hidden until the list is read again.
        contacts().addContact(contact("Alicia", "alicia@example.org"));
        // onRefresh is the call a swipe-to-refresh gesture makes; calling it directly stands for
        // the swipe.
        new CallbackDispatcher(4, screen).onRefresh();
        await(() -> Boolean.FALSE.equals(screen.viewModel.isLoading.getValue()));
        // Two rows, not three, because the "ali" query still applies: Alice and Alicia match and
        // Bob does not.
        assertEquals(2, screen.adapter.getItemCount());
    }

    /** With a certificate, the organization's directory (GET contact) is listed as remote contacts. */
    @Test
    public void organizationDirectory() throws Exception {
        golden.addOrganization("example.org", ORGANIZATION);
        golden.addMember(ORGANIZATION, new Gson().toJson(contact("Bob", "bob@example.org")));
        UserManagerInterface users = TestSupport.userManager();
        // The keys must be unlocked to reach the signing key pair the CSR is built from.
        users.unlockKeys(PASSWORD.toCharArray());
        CertificateApiClient api = TestSupport.accountServer();
        new CsrService(() -> api).sendCsr(users.getSigningKeyPair(), EMAIL, "", true);
        // Importing the certificate makes the profile certified, which is the condition for
        // listing the directory.
        users.importCertificate(golden.certificate(EMAIL));
        // Locks the keys again, so the sign-in below has to unlock them with the password.
        users.resetKeys();
        ContactFragment screen = openContacts(signIn(null));
        // The first entry of the listing is Bob from the organization's directory, marked remote
        // and not stored locally.
        Contact bob = (Contact) ((List) screen.viewModel.refreshEvent.getValue()).get(0);
        assertEquals("bob@example.org", bob.getEmail());
        assertTrue(bob.isRemote());
    }

    /**
     * The add sheet opens the edit form; each saved contact keeps its drive address, a second one
     * is added beside the first, and an edit changes only its own contact.
     */
    @Test
    public void addContact() {
        DriveActivity drive = signIn(null);
        openContacts(drive);
        addThroughForm(drive, "Carol", "carol@gmail.com");
        addThroughForm(drive, "Dmitri", "dmitri@gmail.com");
        List<Contact> saved = contacts().getAllContact();
        assertEquals(2, saved.size());
        // Carol was saved first, so she is at index 0 and keeps the single drive address typed
        // into her form.
        assertEquals("carol@gmail.com", saved.get(0).getDriveMails().get(0).getMail());
        // The form's "0612345678" is read back as "+33612345678": the leading 0 is dropped and +33
        // is put in front.
        assertEquals("+33612345678", saved.get(1).getPhoneNumber());
        ContactFragment screen = (ContactFragment) screen(drive);
        assertEquals(2, screen.adapter.getItemCount());

        // Opens the options of the first row, Carol.
        showOptions(screen);
        click(screen.actionHelper.optionsBottomSheetDialog.findViewById(R.id.editContactRow));
        EditContactFragment form = (EditContactFragment) screen(drive);
        type(form.binding.nameInput, "Caroline");
        click(form.binding.saveButton);
        saved = contacts().getAllContact();
        // Only Carol is renamed; Dmitri keeps his name, and the count of two shows the edit added
        // no duplicate.
        assertEquals("Caroline", saved.get(0).getName());
        assertEquals("Dmitri", saved.get(1).getName());
        assertEquals(2, ((ContactFragment) screen(drive)).adapter.getItemCount());
    }

    /** Error path: a blank name is refused with its error and the form cannot be saved. */
    @Test
    public void blankNameIsRefused() {
        contacts().addContact(contact("Dave", "dave@example.org"));
        DriveActivity drive = signIn(null);
        ContactFragment screen = openContacts(drive);
        showOptions(screen);
        click(screen.actionHelper.optionsBottomSheetDialog.findViewById(R.id.editContactRow));
        EditContactFragment form = (EditContactFragment) screen(drive);
        // A single space counts as a blank name, and the error appears as soon as it is typed,
        // before any save.
        type(form.binding.nameInput, " ");
        assertEquals(TestSupport.app().getString(R.string.newNameError), form.binding.nameInput.getError().toString());
        assertFalse(form.binding.saveButton.isEnabled());
    }

    /** Delete asks first, then removes the contact. */
    @Test
    public void deleteContact() {
        contacts().addContact(contact("Erin", "erin@example.org"));
        ContactFragment screen = openContacts(signIn(null));
        showOptions(screen);
        click(screen.actionHelper.optionsBottomSheetDialog.findViewById(R.id.deleteContactRow));
        // Still one contact after choosing delete, because the confirmation dialog has to be
        // accepted first.
        assertEquals(1, contacts().getAllContact().size());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(contacts().getAllContact().isEmpty());
        assertEquals(0, screen.adapter.getItemCount());
    }

    /** The link is copied, the .cydc file is sent, and the contact is saved to the file chosen. */
    @Test
    public void shareContact() throws Exception {
        contacts().addContact(contact("Frank", "frank@example.org"));
        DriveActivity drive = signIn(null);
        ContactFragment screen = openContacts(drive);
        showOptions(screen);
        click(screen.actionHelper.optionsBottomSheetDialog.findViewById(R.id.copyLinkRow));
        String link = ((ClipboardManager) drive.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The data follows "data="; the offset of 5 is that marker's length.
        String data = link.substring(link.indexOf("data=") + 5);
        // The decoded link data is a JSON array of contacts, parsed here the same way the files
        // are.
        assertEquals("Frank", contactsIn(new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8)).get(0).getName());

        // The send row is clicked on the options sheet opened above, without reopening it.
        click(screen.actionHelper.optionsBottomSheetDialog.findViewById(R.id.sendContactRow));
        // The started intent carries the SEND intent in its EXTRA_INTENT, the way a chooser wraps
        // it.
        Intent send = shadowOf(drive).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The options are opened again before the save row is used.
        showOptions(screen);
        click(screen.actionHelper.optionsBottomSheetDialog.findViewById(R.id.saveContactRow));
        ShadowActivity.IntentForResult create = shadowOf(drive).getNextStartedActivityForResult();
        // The suggested file name is built from the lowercased contact name: Frank gives
        // contact_frank.cydc.
        assertEquals("contact_frank.cydc", create.intent.getStringExtra(Intent.EXTRA_TITLE));
        File file = new File(drive.getCacheDir(), "saved.cydc");
        // The result hands back a file URI in the cache directory as the chosen document, so the
        // write can be read back below.
        shadowOf(drive).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Lets the write that follows the result finish before the file is read.
        idle();
        assertEquals("Frank", contactsIn(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).get(0).getName());
    }

    /** A .cydc file picked from the add sheet adds its contact. */
    @Test
    public void importContactFile() throws Exception {
        DriveActivity drive = signIn(null);
        ContactFragment screen = openContacts(drive);
        File file = new File(drive.getCacheDir(), "contact_gina.cydc");
        // Written in the same one-element array form that json builds.
        Files.write(file.toPath(), json(contact("Gina", "gina@example.org")).getBytes(StandardCharsets.UTF_8));
        click(screen.requireView().findViewById(R.id.addContactButton));
        click(screen.actionHelper.bottomSheetDialog.findViewById(R.id.importContactRow));
        ShadowActivity.IntentForResult open = shadowOf(drive).getNextStartedActivityForResult();
        // The import row asks for a document through ACTION_OPEN_DOCUMENT, and its result carries
        // the file URI.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        shadowOf(drive).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        assertEquals("Gina", contacts().getAllContact().get(0).getName());
        assertEquals(1, screen.adapter.getItemCount());
    }

    /** The IMPORTCONTACT link adds its contact after sign-in and opens the contacts. */
    @Test
    public void importContactLink() {
        DriveActivity drive = signIn(link(json(contact("Hugo", "hugo@example.org"))));
        // After sign-in, the link leaves the user on the contact screen.
        assertTrue(screen(drive) instanceof ContactFragment);
        assertEquals("Hugo", contacts().getAllContact().get(0).getName());
    }

    /** Error path: a link whose data is no contact list adds nothing. */
    @Test
    public void malformedContactLinkIsRefused() {
        // "not a contact" Base64-encodes into a valid link whose decoded text is not a contact
        // array; the test expects nothing to be added.
        signIn(link("not a contact"));
        assertTrue(contacts().getAllContact().isEmpty());
    }

    // ---- the program's start and the contact screens

    private static ContactRepository contacts() {
        // Looked up through the component's provider on every call, so seeding and checks use the
        // contact manager and not the screens.
        return (ContactRepository) TestSupport.component().contactManagerProvider.get();
    }

    private static Contact contact(String name, String email) {
        Contact contact = new Contact();
        // A random id keeps each contact distinct, even when two share a name.
        contact.setId(UUID.randomUUID());
        contact.setName(name);
        contact.setEmail(email);
        // Starts with an empty list of drive addresses rather than none.
        contact.setDriveMails(new ArrayList<DriveMail>());
        return contact;
    }

    private static String json(Contact contact) {
        // Wrapped in an array because both the link data and the .cydc files are read as
        // Contact[].
        return new Gson().toJson(new Contact[]{contact});
    }

    private static List<Contact> contactsIn(String json) {
        return Arrays.asList(new Gson().fromJson(json, Contact[].class));
    }

    /** The app's IMPORTCONTACT link for this content (Base64 without '/', as StartActivity reads the path). */
    private static Uri link(String content) {
        // NO_WRAP keeps line breaks out of the encoded text, so it stays one path segment.
        String data = Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // A '/' in the data fails the test here rather than producing a link whose data the start
        // would split.
        assertFalse(data.contains("/"));
        return Uri.parse("ariane://importcontact/" + data);
    }

    /** The start (with the link) leads to the login screen; the password opens the drive screen. */
    private static DriveActivity signIn(Uri link) {
        // A null link starts the app with no intent, as a plain launch.
        return login((FragmentActivity) TestSupport.start(link == null ? null : new Intent(Intent.ACTION_VIEW, link)), PASSWORD);
    }

    private static ContactFragment openContacts(DriveActivity drive) {
        NavHostFragment.findNavController(screen(drive)).navigate(R.id.contactFragment);
        ContactFragment screen = (ContactFragment) screen(drive);
        // Waits for the first load to end, so callers see the list already filled.
        await(() -> Boolean.FALSE.equals(screen.viewModel.isLoading.getValue()));
        return screen;
    }



    /** Adds a contact through the add sheet and the edit form: name, phone and one drive address. */
    private static void addThroughForm(DriveActivity drive, String name, String mail) {
        ContactFragment screen = (ContactFragment) screen(drive);
        click(screen.requireView().findViewById(R.id.addContactButton));
        click(screen.actionHelper.bottomSheetDialog.findViewById(R.id.createContactRow));
        EditContactFragment form = (EditContactFragment) screen(drive);
        type(form.binding.nameInput, name);
        // Every contact added through the form gets the same phone number.
        type(form.binding.phoneInput, "0612345678");
        // Adds one empty row to the drive address list of the form.
        click(form.binding.addDriveMailButton);
        RecyclerView mails = form.binding.driveMailList;
        // A RecyclerView creates its row views only during layout, so without this getChildAt(0)
        // would find no row.
        layout(mails);
        type(mails.getChildAt(0).findViewById(R.id.driveMailInput), mail);
        click(form.binding.saveButton);
    }

    /** Opens the options sheet of the first row of the list. */
    private static void showOptions(ContactFragment screen) {
        RecyclerView list = screen.binding.contactList;
        layout(list);
        // Each row has its own item_menu button, and the first row's opens the options sheet the
        // tests click into.
        click(list.getChildAt(0).findViewById(R.id.item_menu));
    }

    private static void layout(View view) {
        // An exact 1000 by 1000 size gives the list room to lay out its first rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
    }

    private static void type(View field, String text) {
        ((TextView) field).setText(text);
        // Runs the work posted by the text change, such as validation, before the caller checks
        // the form.
        idle();
    }



}
