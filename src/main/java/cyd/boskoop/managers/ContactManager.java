package cyd.boskoop.managers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cyd.boskoop.auth.LockystarRequestAuthenticator;
import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.models.Contact;
import cyd.boskoop.models.UserProfile;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import org.bouncycastle.crypto.InvalidCipherTextException;

import unnamed.ContactRepository;
import unnamed.CertificateApiClient;
import unnamed.TaskCallback;
import unnamed.MessageSink;
import unnamed.ContactRepository2;
import unnamed.TokenProvider;
import unnamed.FileManager2;
import unnamed.UserManagerInterface;
import unnamed.AccountKey;
import unnamed.BuildUtils;

/**
 * The <code>ContactManager</code> class acts as a manager for reading, writing, and modifying the contact list file.
 * It implements the <code>ContactRepository</code> interface.
 */
public class ContactManager implements ContactRepository {

    // Constants
    private static final String TAG = ContactManager.class.getName();
    private static final Object CONTACT_LIST_LOCK = new Object();

    FileManager2 _fileManager;
    UserManagerInterface _userManager;
    MessageSink _toastService;
    TaskCallback _tempfileManager;
    Context _context;
    List<Contact> _contactList = new ArrayList<>();

    AccountKey _goldenRequestor;

    ContactRepository2 _encryptedFileManager;
    TokenProvider _tokenStorage;

    /**
     * Constructs a new <code>ContactManager</code> instance.
     *
     * @param context                 the application context
     * @param fileManager             the file manager
     * @param tempfileManager         the temporary file manager
     * @param encryptedFileManager    the encrypted file manager
     * @param userManager             the user manager
     * @param toastService            the toast service
     * @param tokenStorage         the token provider
     * @param goldenRequestor         the requestor used for server calls
     */
    public ContactManager(
            @ApplicationContext Context context,
            FileManager2 fileManager,
            TaskCallback tempfileManager,
            ContactRepository2 encryptedFileManager,
            UserManagerInterface userManager,
            MessageSink toastService,
            TokenProvider tokenStorage,
            AccountKey goldenRequestor) {
        this._context = context;
        this._fileManager = fileManager;
        this._tempfileManager = tempfileManager;
        this._encryptedFileManager = encryptedFileManager;
        this._userManager = userManager;
        this._toastService = toastService;
        this._tokenStorage = tokenStorage;
        this._goldenRequestor = goldenRequestor;
    }

    /**
     * Creates a <code>Contact</code> instance from the current user's profile.
     *
     * @return the <code>Contact</code> instance
     * @throws IOException if an I/O error occurs
     */
    private Contact createCurrentContact() throws IOException, CertificateException, InvalidCipherTextException {
        UserProfile userProfil = _userManager.getUserProfil();
        Contact contact = new Contact();
        contact.setId(userProfil.getId());
        contact.setName(userProfil.getUsername());
        contact.setEmail(userProfil.getEmail());
        contact.setPhoneNumber(userProfil.getPhoneNumber());
        contact.setPublicKey(_userManager.exportPublicKey());
        contact.setKyberPublicKey(_userManager.getKemPublicKeyPem());
        contact.setDriveMails(_userManager.getUserDrive(_tokenStorage));
        if (userProfil.hasCertificate()) {
            contact.setSigningCertificate(userProfil.getCertificat());
            contact.setAttestation(_userManager.attestEncryptionKeys(
                    userProfil.getEmail(), userProfil.getCertificat()));
        }
        return contact;
    }

    private static void addRemoteContact(String currentEmail, List<Contact> contacts, Contact remoteContact) {
        if (remoteContact.getEmail() != null && !remoteContact.getEmail().equalsIgnoreCase(currentEmail)) {
            remoteContact.setRemote(true);
            contacts.add(remoteContact);
        }
    }

    /**
     * Reads the contact list file and returns the list of contacts.
     *
     * @return the list of contacts
     */
    private List<Contact> readContactListFile() {
        return readContactListFile(false);
    }

    /**
     * Reads the contact list file and returns the list of contacts.
     *
     * @param failIfUnreadable whether to throw when the file exists but cannot be read
     * @return the list of contacts
     */
    private List<Contact> readContactListFile(boolean failIfUnreadable) {
        Gson gson = new Gson();
        Type type = new ContactListTypeToken().getType();

        try {
            // read from file contacts list
            String jsonContactList = new String(_fileManager.readFile("contactList.json"));
            List<Contact> contacts = gson.fromJson(jsonContactList, type);

            if (contacts == null) {
                return new ArrayList<Contact>();
            } else {
                return contacts;
            }
        } catch (Exception e) {
            if (_fileManager.fileExists("contactList.json")) {
                Log.e(TAG, "Error " + "writeContactListFile" + " Method :" + e.getMessage());
                if (failIfUnreadable) {
                    throw new IllegalStateException("Contact list file could not be read", e);
                }
            }
            return new ArrayList<>();
        }
    }

    /**
     * Writes the list of contacts to the contact list file.
     *
     * @param contacts the list of contacts
     */
    private void writeContactListFile(List<Contact> contacts) {
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();

            _fileManager.writeFile("contactList.json", gson.toJson(contacts).getBytes());
        } catch (BoskoopException e) {
            Log.e(ContactManager.class.getName(), "Error " + "writeContactListFile" + " Method :" + e.getMessage());
        }
    }

    /**
     * Adds a contact to the contact list file.
     *
     * @param contact the contact to add
     * @return true if the contact was added, false otherwise
     */
    @Override
    public Boolean addContact(Contact contact) {
        synchronized (CONTACT_LIST_LOCK) {
            try {
                //GetallContact List.
                _contactList = readContactListFile(true);
                for (Contact itemContact : _contactList) {
                    if (itemContact.equals(contact)) {
                        return Boolean.FALSE;
                    }
                }
                //Then Add it to the list.
                _contactList.add(contact);

                //And Write this list to file.
                _fileManager.writeFile("contactList.json", contactToByteArray(_contactList));
                return Boolean.TRUE;

            } catch (Exception e) {
                Log.e(ContactManager.class.getName(), "Error " + "writeContactListFile" + " Method :" + e.getMessage());
                return Boolean.FALSE;
            }
        }
    }

    /**
     * Adds or updates a contact in the contact list file.
     *
     * @param contact the contact to add or update
     */
    public void addOrUpdateContact(Contact contact) {
        synchronized (CONTACT_LIST_LOCK) {
            //getall contact lists.
            try {
                _contactList = readContactListFile(true);
            } catch (IllegalStateException e) {
                Log.e(TAG, "Error " + "addOrUpdateContact" + " Method :" + e.getMessage());
                return;
            }

            // Find the matching contact, if any
            Optional<Contact> booean = _contactList.stream().filter(e -> e.equals(contact)).findFirst();

            // if Present that mean i update it instead.
            if (booean.isPresent()) {
                if (contact.getName() != null && contact.getName().length() != 0)
                    booean.get().setName(contact.getName());

                if (contact.getPublicKey() != null && contact.getPublicKey().length() != 0)
                    booean.get().setPublicKey(contact.getPublicKey());

                if (contact.getKyberPublicKey() != null && contact.getKyberPublicKey().length() != 0)
                    booean.get().setKyberPublicKey(contact.getKyberPublicKey());

                booean.get().setSigningCertificate(contact.getSigningCertificate());
                booean.get().setAttestation(contact.getAttestation());

                booean.get().setDriveMails(contact.getDriveMails());

                if (contact.getPhoneNumber() != null)
                    booean.get().setPhoneNumber(contact.getPhoneNumber());

                //And finnaly send the new list to the file to be overwrite.
                writeContactListFile(_contactList);
            } else if (!contact.isContactEmpty()) {
                // else : that mean it not found in the list then we add it to the list.
                _contactList.add(contact);
                writeContactListFile(_contactList);
            }
        }
    }

    /**
     * Converts a list of contacts to a byte array.
     *
     * @param contacts the list of contacts
     * @return the byte array representation of the contacts
     */
    @Override
    public byte[] contactToByteArray(List<Contact> contacts) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(contacts).getBytes();
    }

    /**
     * Converts a string to a list of contacts.
     *
     * @param content the string containing the JSON representation of the contacts
     * @return the list of contacts
     */
    @Override
    public List<Contact> convertStringToContact(String content) {
        Gson gson = new Gson();
        Type type = new ContactListJsonType().getType();
        return gson.fromJson(content, type);
    }

    /**
     * Converts a string to a single contact.
     *
     * @param content the string containing the JSON representation of the contact
     * @return the contact
     */
    @Override
    public Contact convertStringToSingleContact(String content) {
        Gson gson = new Gson();
        Type listType = new ContactTypeToken().getType();
        return gson.fromJson(content, listType);
    }

    /**
     * Deletes all contacts from the contact list file.
     */
    @Override
    public void deleteAllContacts() {
        synchronized (CONTACT_LIST_LOCK) {
            List<Contact> contacts = new ArrayList<>();
            writeContactListFile(contacts);
        }
    }

    /**
     * Deletes a contact from the contact list file.
     *
     * @param contact the contact to delete
     * @return the updated list of contacts
     */
    @Override
    public List<Contact> deleteContact(Contact contact) {
        synchronized (CONTACT_LIST_LOCK) {
            _contactList = readContactListFile();
            try {
                _contactList.stream().filter(e -> e.equals(contact)).findFirst().ifPresent(_contactList::remove);
                writeContactListFile(_contactList);
            } catch (Exception e) {
                Log.e(ContactManager.class.getName(), "Error " + "deleteContact" + " Method :" + e.getMessage());
            }
            return _contactList;
        }
    }

    /**
     * Writes a temporary contact list file to share.
     *
     * @param context  the application context
     * @param contacts the list of contacts
     * @return the URI of the temporary contact file. null if error occurred
     */
    public Uri writeTempContactFileToShare(Context context, List<Contact> contacts) {
        Random random = new Random();

        try {
            String fileNameTemp = "contacts_File.json" + contacts.get(0).getName() + (random.nextInt(1000));
            byte[] content = contactToByteArray(contacts);
            ((TempFileManager) _tempfileManager).writeFile(fileNameTemp, content);
            return ((TempFileManager) _tempfileManager).getTempFileUri(fileNameTemp);
        } catch (Exception e) {
            Log.e("Error on writeTempContactsToShare method", e.getMessage());
            return null;
        }
    }

    /**
     * Fetches the list of contacts from the organization.
     *
     * @return the list of contacts from the organization
     */
    @Override
    public List<Contact> fetchOrganizationContact() {
        UserProfile userProfile;
        try {
            userProfile = _userManager.getUserProfil();

            if (userProfile == null || !userProfile.hasCertificate()) {
                Log.d(TAG, "No user or no certificate, skipping organization contact");
                return null;
            }

            String jsonResponse = ((CertificateApiClient) _goldenRequestor).fetchContacts();

            Log.d(TAG, "Raw contacts JSON: " + jsonResponse);

            List<Contact> remoteContacts = convertStringToContact(jsonResponse);
            if (remoteContacts == null) {
                Log.w(TAG, "Failed to parse contacts");
                return null;
            }

            String currentEmail = userProfile.getEmail();
            List<Contact> contacts = new ArrayList<>();
            remoteContacts.forEach(remoteContact -> addRemoteContact(currentEmail, contacts, remoteContact));
            return contacts;

        } catch (Exception e) {
            Log.e(TAG, "Error fetching organization contacts", e);
        }
        return null;
    }

    /**
     * Writes a temporary contact file to share.
     *
     * @param context the application context
     * @return the URI of the temporary contact file. null if error occurred
     */
    @Override
    public Uri writeTempContactToShare(Context context, Contact contact) {
        List<Contact> contacts = new ArrayList<Contact>();

        try {

            contacts.add(contact);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String filename = "contact_" + contact.getName() + ".cydc";
            byte[] texte = gson.toJson(contacts).getBytes();
            ((TempFileManager) _tempfileManager).writeFile(filename, texte);
            return ((TempFileManager) _tempfileManager).getTempFileUri(filename);
        } catch (Exception e) {
            Log.e("Error on writeTempContactsToShare method", e.getMessage());
            return null;
        }
    }

    @Override
    public void saveAndWriteContactList(List<Contact> contacts) {
        synchronized (CONTACT_LIST_LOCK) {
            if (contacts != null) {
                writeContactListFile(contacts);
            }
        }
    }

    @Override
    public void saveContactListFrombyte(byte[] contactListByte) {
        synchronized (CONTACT_LIST_LOCK) {
            try {
                _fileManager.writeFile("contactList.json", contactListByte);
            } catch (BoskoopException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns a JSON representation of all contacts.
     *
     * @return a JSON representation of all contacts
     */
    @Override
    public String getAllContactToJson() {
        Gson gson = new Gson();
        return gson.toJson(getAllContact());
    }

    /**
     * Returns a JSON representation of the given contact.
     *
     * @param contact the contact to serialize
     * @return a JSON representation of the contact
     */
    @Override
    public String getContactToJson(Contact contact) {
        Gson gson = new Gson();
        return gson.toJson(new Contact[]{contact});
    }

    /**
     * @return the list of all contacts
     */
    @Override
    public List<Contact> getAllContact() {
        synchronized (CONTACT_LIST_LOCK) {
            return readContactListFile();
        }
    }

    /**
     * Returns the current contact.
     *
     * @return the current contact
     */
    @Override
    public List<Contact> getCurrentContact() {
        List<Contact> contacts = new ArrayList<>();
        try {
            contacts.add(createCurrentContact());
        } catch (Exception e) {
            Log.e(ContactManager.class.getName(), "Error while reading userprofil file" + e.getMessage());
        }
        return contacts;
    }

    @Override
    public boolean notifyRegistrationFinalization() {
        UserProfile userProfile = _userManager.getUserProfil();
        if (userProfile != null && userProfile.hasCertificate()) {

            UserProfile authenticatedUserProfile = ((LockystarRequestAuthenticator) ((CertificateApiClient) _goldenRequestor).authenticator).userManager.getUserProfil();

            if (authenticatedUserProfile != null && authenticatedUserProfile.hasCertificate()) {
                String certificateUuid = BuildUtils.extractUuid(userProfile.getCertificat());
                boolean validUuidFormat = false;

                if (!certificateUuid.trim().isEmpty()) {
                    try {
                        UUID uuid = UUID.fromString(certificateUuid.trim());
                        validUuidFormat = !uuid.equals(new UUID(0, 0));
                    } catch (IllegalArgumentException ignored) {
                        validUuidFormat = false;
                    }
                }

                if (!validUuidFormat) return true;

                try {
                    Gson gson = new Gson();
                    Contact saveableContact = createCurrentContact();
                    String jsonBodyContent = gson.toJson(saveableContact);

                    int responseCode = ((CertificateApiClient) _goldenRequestor).finalizeRegistration(jsonBodyContent);

                    if (responseCode < 400) {
                        return true;
                    }
                    Log.w(TAG, "Erreur http lors de la finalisation d'inscription : " + responseCode);
                    return false;
                } catch (Exception e) {
                    Log.e(TAG, "Error while notifying the server of a registration finalization", e);
                    return false;
                }
            }
        }
        return true;
    }
}
