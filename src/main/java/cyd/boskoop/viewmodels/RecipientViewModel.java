/*
 * Builds the recipient list of a shared file for a screen and publishes it through LiveData. A
 * .cyd file's recipients come from readRecipients, which opens the file through the session, reads
 * the public keys in its preamble and matches them against stored contacts; onRecipientsRead
 * publishes such a list. A drive's permissions go to onPermissionsLoaded, which pairs each address
 * with a stored contact by e-mail and turns the remaining addresses into bare entries through
 * buildDriveMailPermissions. session must be set before any method that builds a ContactPermission
 * or opens a file, since each of those casts it to TokenAuthenticator. Both paths store the list
 * in permissions and in contactListLiveData, the two lists that removeUnmatchedContacts later
 * trims.
 */
package cyd.boskoop.viewmodels;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cyd.boskoop.managers.ContactManager;
import cyd.boskoop.models.Contact;
import cyd.boskoop.models.ContactPermission;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.models.DriveMailPermission;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import digit.apimanagement.DriveFileEntity;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import unnamed.AccountRepository;
import androidx.lifecycle.ViewModel;
import unnamed.BooleanLiveData;
import unnamed.TokenAuthenticator;
import unnamed.ClientRegistry;
import javax.inject.Provider;
import unnamed.FileUtils2;
import unnamed.TaskCallback;
import unnamed.EncryptedZipStream;
import unnamed.ViewDragCallback;
import unnamed.HybridKeyWrapper;
import unnamed.LogHelper;
import unnamed.Marker;
import unnamed.SettingsProvider;
import unnamed.UserManagerInterface;
import unnamed.StringPair;
import digit.apimanagement.FilePermissionEntity;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class RecipientViewModel extends ViewModel {
    private static final String TAG = RecipientViewModel.class.getName();
    public static final int DEFAULT_FLAGS;
    /**
     * Read and written only through isBusy and setBusy in this class.
     */
    public boolean busy = false;
    /**
     * Recipient list kept apart from the shown one; setRecipientList stores it and
     * removeUnmatchedContacts removes entries from it, so it must be set before that method runs.
     */
    public List permissions;

    public final ArrayList permissionCache = new ArrayList<>();
    public final MutableLiveData permissionsLiveData = new MutableLiveData();
    public final MutableLiveData loadingLiveData = new MutableLiveData();
    /**
     * The list shown on screen: the two callbacks set it with setValue, so on the main thread,
     * while removeUnmatchedContacts edits the held list in place and reposts it.
     */
    public final MutableLiveData contactListLiveData = new MutableLiveData();
    public final MutableLiveData errorLiveData = new MutableLiveData();
    public final MutableLiveData successLiveData = new MutableLiveData();
    /**
     * Holds a Boolean, true while progress is shown; setStatus turns a visibility int into it.
     */
    public final MutableLiveData progressLiveData = new MutableLiveData();
    public final BooleanLiveData eventChannel = new BooleanLiveData();
    /**
     * True after a tap on the row that adds a recipient: the contacts to add are shown.
     */
    public final BooleanLiveData layoutClickLiveData = new BooleanLiveData();
    /**
     * True when the drive's permissions of the file could not be read.
     */
    public final MutableLiveData driveErrorLiveData = new MutableLiveData();
    /**
     * True once the recipient list was changed on this screen.
     */
    public final MutableLiveData modified = new MutableLiveData(Boolean.FALSE);
    /**
     * The recipients taken off the list on this screen.
     */
    public final ArrayList removedPermissions = new ArrayList<>();
    public final ContactManager contactManager;
    public final Context context;
    public final UserManagerInterface currentUser;
    public final Provider settings;
    /**
     * Cast to TokenAuthenticator by every ContactPermission builder and by openFileStream, so any
     * other Marker type fails there with ClassCastException.
     */
    public Marker session;
    public DriveFileEntity driveFile;

    static {
        DEFAULT_FLAGS = 0;
        // Logs the class name once, when the class is initialised.
        String name = RecipientViewModel.class.getName();
        LogHelper.debug("Loading class ", name, name);
    }

    /**
     * Stores the context, contact manager, current user and settings provider; session and
     * driveFile stay null until their setters run.
     */
    @Inject
    public RecipientViewModel(@ApplicationContext Context context, ContactManager contactManager, AccountRepository accountRepository, TaskCallback fileStore, ClientRegistry folderRepository, UserManagerInterface currentUser, Provider settings, SettingsProvider permissionService) {
        new FileUtils2();
        this.context = context;
        this.contactManager = contactManager;
        new Handler(Looper.getMainLooper());
        this.currentUser = currentUser;
        this.settings = settings;
        Log.d(TAG, "exit RecipientViewModel constructor");
    }

    /**
     * Copies the identity and key fields of a stored contact onto a permission; drive mails are
     * left for linkMailPermission to set.
     */
    public static void copyContact(Contact source, ContactPermission target) {
        target.setId(source.getId());
        target.setEmail(source.getEmail());
        target.setName(source.getName());
        target.setPhoneNumber(source.getPhoneNumber());
        target.setPublicKey(source.getPublicKey());
    }

    /**
     * Ties the three objects together: the drive permission takes the mail's drive type and
     * becomes the contact's driveMail, and the contact's drive-mail list is set to a new list
     * holding only this mail.
     */
    public static void linkMailPermission(ContactPermission contactPermission, DriveMail driveMail, DriveMailPermission permission) {
        permission.setDriveType(driveMail.getDriveType());
        contactPermission.driveMail = permission;

        ArrayList<DriveMail> driveMails = new ArrayList<>();
        driveMails.add(driveMail);
        contactPermission.setDriveMails(driveMails);
    }

    public final ContactPermission permissionFromDriveMail(DriveMailPermission driveMailPermission) {
        String recipient = driveMailPermission.getEmail();

        DriveMail driveMail = new DriveMail(0);
        driveMail.setMail(recipient);
        driveMail.setDriveType(((TokenAuthenticator) session).tokenListener.getProviderName());

        ContactPermission contactPermission = new ContactPermission();
        contactPermission.setEmail(recipient);
        contactPermission.setName(recipient);
        linkMailPermission(contactPermission, driveMail, driveMailPermission);
        return contactPermission;
    }

    /**
     * Builds a recipient from a stored contact with a fresh non-owner drive permission on the
     * contact's e-mail; no permissionId is set here, so onPermissionsLoaded fills it in when the
     * contact matches a drive share.
     */
    public final ContactPermission permissionFromContact(Contact contact) {
        ContactPermission contactPermission = new ContactPermission();
        copyContact(contact, contactPermission);

        DriveMail driveMail = new DriveMail(0);
        driveMail.setMail(contact.getEmail());
        driveMail.setDriveType(((TokenAuthenticator) session).tokenListener.getProviderName());

        DriveMailPermission driveMailPermission = new DriveMailPermission();
        driveMailPermission.setEmail(contact.getEmail());
        driveMailPermission.owner = Boolean.FALSE;
        linkMailPermission(contactPermission, driveMail, driveMailPermission);
        return contactPermission;
    }

    /**
     * Returns, in contact-store order, a recipient for each stored contact whose public key equals
     * one in publicKeysSet. Each key string is decoded with decodePublicKey and, when that throws
     * IOException, parsed again as an RSA key; any other failure, including one from the RSA
     * parse, is logged and only that contact is skipped. A contact without a key is never matched,
     * and two contacts holding the same key both appear.
     */
    public final ArrayList findContactsByKeys(HashSet<PublicKey> publicKeysSet) {
        ArrayList<ContactPermission> contactPermissions = new ArrayList<>();
        List<Contact> allContacts = contactManager.getAllContact();

        for (Contact contact : allContacts) {
            try {
                if (ViewDragCallback.hasPublicKey(contact)) {
                    boolean match;
                    String publicKeyPem = contact.getPublicKey();
                    try {
                        PublicKey publicKey = HybridKeyWrapper.decodePublicKey(publicKeyPem.getBytes());
                        // Compares with equals over the stream rather than HashSet.contains, so a
                        // match does not depend on the keys' hashCode.
                        match = publicKeysSet.stream().anyMatch(pk -> pk.equals(publicKey));
                    } catch (IOException e) {
                        PublicKey publicKey = HybridKeyWrapper.parseRsaPublicKey(publicKeyPem);
                        match = publicKeysSet.stream().anyMatch(pk -> pk.equals(publicKey));
                    }
                    if (match) {
                        contactPermissions.add(permissionFromContact(contact));
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "error parsing public key " + contact.getPublicKey(), e);
            }
        }
        return contactPermissions;
    }

    public final ArrayList buildDriveMailPermissions(ArrayList<StringPair> sharePermissions, ArrayList<ContactPermission> contactsGranted) {
        ArrayList<ContactPermission> permissionsList = new ArrayList<>();

        if (sharePermissions != null) {
            // Build lowercase email set
            Set<String> grantedEmails = contactsGranted.stream()
                    .map(ContactPermission::getEmail)
                    .filter(Objects::nonNull)
                    .map(String::toLowerCase)
                    .collect(Collectors.toSet());

            for (StringPair mailPermission : sharePermissions) {
                if (mailPermission == null || mailPermission.first == null) continue;
                if (!grantedEmails.contains(mailPermission.first.toLowerCase())) {
                    DriveMailPermission driveMailPermission = new DriveMailPermission();
                    driveMailPermission.setEmail(mailPermission.first);
                    driveMailPermission.owner = Boolean.FALSE;
                    driveMailPermission.permissionId = mailPermission.second;

                    ContactPermission newContact = permissionFromDriveMail(driveMailPermission);
                    permissionsList.add(newContact);
                    // Avoid duplicates within the same response
                    grantedEmails.add(mailPermission.first.toLowerCase());
                }
            }
        }
        return permissionsList;
    }

    /** Opens the content stream of the given drive file. **/
    public final synchronized InputStream openFileStream(DriveFileEntity driveFile) throws IOException {
        return ((TokenAuthenticator) session).tokenStore.downloadFile(((TokenAuthenticator) session).token.getAccess_token(), driveFile.getId(), driveFile.getRemoteItemId(), driveFile.getParentReferenceDriveId());
    }

    /**
     * Drops from permissions and from the shown list every recipient that has a key not found in
     * publicKeysSet, reposting the shown list after each removal; recipients without a key stay.
     * Returns whether the current user's own public key is in publicKeysSet. Unlike
     * findContactsByKeys, nothing here catches a failure of the RSA parse, so it leaves the method
     * with the earlier removals already made.
     */
    public final boolean removeUnmatchedContacts(HashSet<PublicKey> publicKeysSet, List<ContactPermission> permissionList) {
        PublicKey ownKey = currentUser.getPublicKey();
        boolean isOwner = publicKeysSet.stream().anyMatch(pk -> pk.equals(ownKey));
        // Iterate over a copy since entries may be removed from the lists while looping
        ArrayList<ContactPermission> capture = new ArrayList<>(permissionList);
        for (ContactPermission publicKeyPermission : capture) {
            if (!ViewDragCallback.hasPublicKey(publicKeyPermission)) {
                continue;
            }
            String publicKeyPem = publicKeyPermission.getPublicKey();
            PublicKey publicKey;
            try {
                publicKey = HybridKeyWrapper.decodePublicKey(publicKeyPem.getBytes());
            } catch (IOException e) {
                publicKey = HybridKeyWrapper.parseRsaPublicKey(publicKeyPem);
            }
            // Copied into an effectively final local so the lambda below can capture it.
            PublicKey matchKey = publicKey;
            if (publicKeysSet.stream().anyMatch(pk -> pk.equals(matchKey))) {
                continue;
            }
            permissions.remove(publicKeyPermission);
            List contacts = (List) contactListLiveData.getValue();
            contacts.remove(publicKeyPermission);
            // postValue rather than setValue, so this may run off the main thread; the posted
            // object is the same list, already changed in place.
            contactListLiveData.postValue(contacts);
        }
        return isOwner;
    }

    public final MutableLiveData<List<Contact>> getContactListLiveData() {
        return contactListLiveData;
    }

    public final MutableLiveData getSuccessLiveData() {
        return successLiveData;
    }

    /**
     * The file whose recipients are shown (its name is the title of the screen).
     */
    public final MutableLiveData getDriveFileLiveData() {
        return loadingLiveData;
    }

    public final MutableLiveData getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * The failures to read the drive's permissions (permissionsLiveData itself closes the screen).
     */
    public final MutableLiveData getPermissionsLiveData() {
        return driveErrorLiveData;
    }

    public final MutableLiveData getProgressLiveData() {
        return progressLiveData;
    }

    /**
     * The taps on the add-recipient row (eventChannel itself tells that sharing needs a
     * certificate).
     */
    public final BooleanLiveData getEventChannel() {
        return layoutClickLiveData;
    }

    public final Marker getSession() {
        return session;
    }

    public final void setSession(Marker session) {
        this.session = session;
    }

    public final DriveFileEntity getDriveFile() {
        return driveFile;
    }

    public final void setDriveFile(DriveFileEntity driveFile) {
        this.driveFile = driveFile;
    }

    /**
     * True when the recipients are those of the .cyd file itself (local folder), false when they
     * are the drive's permissions.
     */
    public final boolean isBusy() {
        return busy;
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Shows (View.VISIBLE) or hides the progress of the screen.
     */
    public final void setStatus(int visibility) {
        // Only 0 turns progress on; any other value, such as the 8 (View.GONE) passed by the
        // callbacks below, turns it off. setValue requires the main thread.
        progressLiveData.setValue(visibility == 0);
    }

    /**
     * The recipients the file had when the screen opened.
     */
    public final void setRecipientList(ArrayList recipients) {
        // Stores the reference as given; both callers pass a copy, so later edits of the shown
        // list do not change this one.
        this.permissions = recipients;
    }

    /**
     * The recipients of a .cyd file, read from its key list: the stored contacts whose public key
     * it holds. Runs in the background.
     */
    public final List readRecipients(DriveFileEntity file) throws Exception {
        // Decrypts with the current user's private key and KEM private key; both streams close
        // when the block ends, whether the keys were read or an exception left it.
        try (InputStream in = openFileStream(file);
             EncryptedZipStream encrypted = new EncryptedZipStream(in, currentUser.getPrivateKey(), currentUser.getKemPrivateKeyPem())) {
            encrypted.readPreamble();
            // Copied into a HashSet because findContactsByKeys takes that type; duplicate keys
            // collapse into one.
            HashSet<PublicKey> keys = new HashSet<>(encrypted.publicKeys);
            return findContactsByKeys(keys);
        }
    }

    /**
     * Accepts null as an empty list. Two separate copies are made, one kept as permissions and one
     * shown, so removing a recipient from one leaves the other list unchanged; progress is then
     * hidden.
     */
    public final void onRecipientsRead(Object recipients) {
        ArrayList list = recipients == null ? new ArrayList() : new ArrayList((List) recipients);
        setRecipientList(new ArrayList(list));
        contactListLiveData.setValue(list);
        setStatus(8);
    }

    /**
     * The drive's permissions of file (FilePermissionEntity; null when they could not be read)
     * become the recipients: the stored contacts with those addresses, other addresses as they are.
     */
    public final void onPermissionsLoaded(DriveFileEntity file, Object permissionEntities) {
        // Progress is hidden first, so it also ends when the permissions could not be read.
        setStatus(8);
        if (permissionEntities == null) {
            driveErrorLiveData.setValue(Boolean.TRUE);
            return;
        }
        // Each share keeps the drive address as first and the drive permission id as second.
        ArrayList<StringPair> shares = new ArrayList<>();
        for (Object o : (List) permissionEntities) {
            FilePermissionEntity entity = (FilePermissionEntity) o;
            StringPair share = new StringPair();
            share.first = entity.getEmailAddress();
            share.second = entity.getId();
            shares.add(share);
        }
        ArrayList<ContactPermission> granted = new ArrayList<>();
        // Every pair of stored contact and share whose addresses are equal, ignoring case, yields
        // a recipient, in contact-store order; a contact matching two shares appears twice.
        for (Contact contact : contactManager.getAllContact()) {
            for (StringPair share : shares) {
                if (share.first != null && share.first.equalsIgnoreCase(contact.getEmail())) {
                    ContactPermission permission = permissionFromContact(contact);
                    // Set after permissionFromContact, which leaves permissionId unset.
                    permission.driveMail.permissionId = share.second;
                    granted.add(permission);
                }
            }
        }
        granted.addAll(buildDriveMailPermissions(shares, granted));
        // permissions gets a copy while the shown list is granted itself, as in onRecipientsRead.
        setRecipientList(new ArrayList(granted));
        contactListLiveData.setValue(granted);
    }
}
