package cyd.boskoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lockystar.ariane.R;

import cyd.boskoop.fragments.ContactFragment;
import cyd.boskoop.fragments.EditContactFragment;
import cyd.boskoop.models.Contact;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.auth.LockystarRequestAuthenticator;
import cyd.boskoop.service.AppKeyProvider;
import cyd.boskoop.service.CsrService;
import cyd.boskoop.service.EncryptedSharedPrefsHelper;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.GoldenServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CertificateApiClient;
import unnamed.HttpHelper;
import unnamed.KeyData;
import unnamed.UserManagerInterface;

/**
 * The contact jobs (J26-J30), each from the launcher activity: sign in, then the contact screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    private static final String PASSWORD = "secret-1234";
    private static final String EMAIL = "owner@example.org";
    private static final String ORGANIZATION = "1b4e28ba-2fa1-11d2-883f-0016d3cca427";

    @Before
    public void setUp() {
        InMemoryAndroidKeyStore.install();
    }

    /** J26: the stored contacts are listed, the search narrows them, a swipe reads the list again. */
    @Test
    public void listSearchAndRefresh() {
        ContactFragment contacts = openContacts(signIn(), contact("Alice", "alice@example.org"), contact("Bob", "bob@example.org"));
        assertEquals(2, rows(contacts));
        contacts.binding.searchView.setQuery("ali", false);
        idle();
        assertEquals(1, rows(contacts));
        contacts.viewModel.contactRepository.addContact(contact("Alicia", "alicia@example.org"));
        contacts.binding.swipeRefresh.setRefreshing(true);
        new unnamed.CallbackDispatcher(4, contacts).onRefresh();
        await(() -> !contacts.binding.swipeRefresh.isRefreshing());
        assertEquals(2, rows(contacts));
    }

    /** J26: with a certificate, the organization's directory (GET contact) is listed after the local contacts. */
    @Test
    public void organizationDirectory() throws Exception {
        GoldenServer golden = GoldenServer.start(0);
        try {
            golden.addOrganization("example.org", ORGANIZATION);
            golden.addMember(ORGANIZATION, new Gson().toJson(contact("Bob", "bob@example.org")));
            new EncryptedSharedPrefsHelper(new AppKeyProvider()).putEncrypted(app(), "defaultLockystarSettingsHome", golden.settingsUrl());
            UserManagerInterface users = createProfile();
            CertificateApiClient api = new CertificateApiClient(new HttpHelper(16), new LockystarRequestAuthenticator(users), golden.url() + "api/");
            new CsrService(() -> api).sendCsr(users.getSigningKeyPair(), EMAIL, "", true);
            users.importCertificate(golden.certificate(EMAIL));
            ContactFragment contacts = openContacts(signIn(null));
            await(() -> Boolean.FALSE.equals(contacts.viewModel.isLoading.getValue()));
            Contact bob = (Contact) ((List) contacts.viewModel.refreshEvent.getValue()).get(0);
            assertEquals("bob@example.org", bob.getEmail());
            assertTrue(bob.isRemote());
        } finally {
            golden.stop();
        }
    }

    /** J27: the add sheet opens the edit form; the saved contact keeps its drive address. */
    @Test
    public void addContact() {
        DriveActivity drive = signIn();
        ContactFragment contacts = openContacts(drive);
        click(contacts.requireView(), R.id.addContactButton);
        click(contacts.actionHelper.bottomSheetDialog.findViewById(R.id.createContactRow));
        EditContactFragment form = (EditContactFragment) screen(drive);
        type(form.binding.nameInput, "Carol");
        click(form.binding.addDriveMailButton);
        RecyclerView mails = form.binding.driveMailList;
        type(mails.getChildAt(0).findViewById(R.id.driveMailInput), "carol@gmail.com");
        click(form.binding.saveButton);
        Contact saved = stored(drive).get(0);
        assertEquals("Carol", saved.getName());
        assertEquals("carol@gmail.com", saved.getDriveMails().get(0).getMail());
        assertTrue(screen(drive) instanceof ContactFragment);
    }

    /** J27 error path: a blank name is refused with its error and the form cannot be saved. */
    @Test
    public void blankNameIsRefused() {
        DriveActivity drive = signIn();
        ContactFragment contacts = openContacts(drive, contact("Dave", "dave@example.org"));
        showOptions(contacts, 0);
        click(contacts.actionHelper.optionsBottomSheetDialog.findViewById(R.id.editContactRow));
        EditContactFragment form = (EditContactFragment) screen(drive);
        type(form.binding.nameInput, " ");
        assertEquals(app().getString(R.string.newNameError), form.binding.nameInput.getError().toString());
        assertFalse(form.binding.saveButton.isEnabled());
    }

    /** J28: delete asks first, then removes the contact. */
    @Test
    public void deleteContact() {
        DriveActivity drive = signIn();
        ContactFragment contacts = openContacts(drive, contact("Erin", "erin@example.org"));
        showOptions(contacts, 0);
        click(contacts.actionHelper.optionsBottomSheetDialog.findViewById(R.id.deleteContactRow));
        assertEquals(1, stored(drive).size());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(stored(drive).isEmpty());
        assertEquals(0, rows(contacts));
    }

    /** J29: copy the link, send the .cydc file, save it to a chosen file. */
    @Test
    public void shareContact() throws Exception {
        DriveActivity drive = signIn();
        ContactFragment contacts = openContacts(drive, contact("Frank", "frank@example.org"));
        showOptions(contacts, 0);
        View sheet = contacts.actionHelper.optionsBottomSheetDialog.findViewById(R.id.copyLinkRow).getRootView();
        click(sheet.findViewById(R.id.copyLinkRow));
        String link = ((ClipboardManager) app().getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString();
        String data = link.substring(link.indexOf("data=") + 5);
        assertEquals("Frank", contactsIn(new String(Base64.decode(data, 0), StandardCharsets.UTF_8)).get(0).getName());

        click(sheet.findViewById(R.id.sendContactRow));
        Intent chooser = shadowOf(drive).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        showOptions(contacts, 0);
        click(sheet.findViewById(R.id.saveContactRow));
        Intent create = shadowOf(drive).getNextStartedActivityForResult().intent;
        assertEquals("contact_frank.cydc", create.getStringExtra(Intent.EXTRA_TITLE));
        File file = new File(app().getCacheDir(), "saved.cydc");
        shadowOf(drive).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        assertEquals("Frank", contactsIn(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).get(0).getName());
    }

    /** J30: a .cydc file picked from the add sheet adds its contact. */
    @Test
    public void importContactFile() throws Exception {
        DriveActivity drive = signIn();
        ContactFragment contacts = openContacts(drive);
        File file = new File(app().getCacheDir(), "contact_gina.cydc");
        Files.write(file.toPath(), json(contact("Gina", "gina@example.org")).getBytes(StandardCharsets.UTF_8));
        click(contacts.requireView(), R.id.addContactButton);
        click(contacts.actionHelper.bottomSheetDialog.findViewById(R.id.importContactRow));
        Intent open = shadowOf(drive).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(drive).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        assertEquals("Gina", stored(drive).get(0).getName());
        assertEquals(1, rows(contacts));
    }

    /** J30: the IMPORTCONTACT link adds its contact after sign-in and opens the contacts. */
    @Test
    public void importContactLink() {
        createProfile();
        String data = Base64.encodeToString(json(contact("Hugo", "hugo@example.org")).getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        DriveActivity drive = signIn(Uri.parse("ariane://importcontact/" + data));
        assertTrue(screen(drive) instanceof ContactFragment);
        assertEquals("Hugo", stored(drive).get(0).getName());
    }

    /** J30 error path: a link whose data is no contact list adds nothing. */
    @Test
    public void malformedContactLinkIsRefused() {
        createProfile();
        String data = Base64.encodeToString("not a contact".getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        DriveActivity drive = signIn(Uri.parse("ariane://importcontact/" + data));
        assertTrue(stored(drive).isEmpty());
    }

    // ---- the program's start and the contact screens

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Contact contact(String name, String email) {
        Contact contact = new Contact();
        contact.setId(UUID.randomUUID());
        contact.setName(name);
        contact.setEmail(email);
        contact.setDriveMails(new ArrayList<DriveMail>());
        return contact;
    }

    private static String json(Contact contact) {
        return new Gson().toJson(new Contact[]{contact});
    }

    private static List<Contact> contactsIn(String json) {
        return new ArrayList<>(java.util.Arrays.asList(new Gson().fromJson(json, Contact[].class)));
    }

    /** A profile made by the app's user manager, as the sign-up does. */
    private static UserManagerInterface createProfile() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(app()).getNextStartedActivity();
        KeyData form = new KeyData();
        form.email = EMAIL;
        form.username = "Owner";
        form.password = PASSWORD;
        form.passwordConfirmation = PASSWORD;
        start._userManager.initializeRegister(form);
        return start._userManager;
    }

    private static DriveActivity signIn() {
        createProfile();
        return signIn(null);
    }

    /** Starts the launcher (with the link), signs in on the login screen and returns the drive screen. */
    private static DriveActivity signIn(Uri link) {
        Robolectric.buildActivity(StartActivity.class, new Intent(app(), StartActivity.class).setData(link)).setup();
        idle();
        Intent login = shadowOf(app()).getNextStartedActivity();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, login).setup().get();
        Fragment loginScreen = screen(signIn);
        type(loginScreen.requireView().findViewById(R.id.passwordInput), PASSWORD);
        click(loginScreen.requireView(), R.id.validate);
        Intent[] drive = new Intent[1];
        await(() -> (drive[0] = shadowOf(app()).getNextStartedActivity()) != null);
        DriveActivity activity = Robolectric.buildActivity(DriveActivity.class, drive[0]).setup().get();
        idle();
        return activity;
    }

    /** Opens the contact screen of the drive activity, with these contacts stored first. */
    private static ContactFragment openContacts(DriveActivity drive, Contact... stored) {
        NavHostFragment host = (NavHostFragment) drive.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.contactFragment);
        ContactFragment contacts = (ContactFragment) screen(drive);
        for (Contact contact : stored) {
            contacts.viewModel.contactRepository.addContact(contact);
        }
        contacts.viewModel.contactList.setValue(new ArrayList<>(contacts.viewModel.contactRepository.getAllContact()));
        contacts.viewModel.applyFilter();
        idle();
        return contacts;
    }

    private static List<Contact> stored(DriveActivity drive) {
        return ((ContactFragment) host(drive).getChildFragmentManager().getFragments().get(0)).viewModel.contactRepository.getAllContact();
    }

    private static NavHostFragment host(androidx.fragment.app.FragmentActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    private static Fragment screen(androidx.fragment.app.FragmentActivity activity) {
        idle();
        return host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static int rows(ContactFragment contacts) {
        return contacts.adapter.getItemCount();
    }

    /** Opens the options sheet of a row of the list. */
    private static void showOptions(ContactFragment contacts, int position) {
        RecyclerView list = contacts.binding.contactList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_menu));
    }

    private static void type(View field, String text) {
        ((TextView) field).setText(text);
        idle();
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    private static void click(View view) {
        assertTrue(view.isEnabled());
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work handed to a background thread (sign-in, directory refresh). */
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
