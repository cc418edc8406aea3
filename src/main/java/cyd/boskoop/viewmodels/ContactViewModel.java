package cyd.boskoop.viewmodels;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.models.Contact;
import cyd.boskoop.viewmodels.tools.AsyncTaskViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import unnamed.ContactRepository;
import unnamed.EventDispatcher2;
import unnamed.ExportManagerInterface;
import unnamed.MessageSink;
import unnamed.TaskCallback;

/**
 * The view model of the contact list screen: the local contacts and the organization's directory,
 * the search over them, and the requests the list and its two bottom sheets send to the fragment.
 */
@HiltViewModel
public class ContactViewModel extends ViewModel {

    private static final String TAG = ContactViewModel.class.getName();

    public final Context context;
    public final ContactRepository contactRepository;
    /** The same repository, under the names the fragment and the options sheet use. */
    public final ContactRepository repository;
    public final ContactRepository contactCodec;
    public final MessageSink toastService;
    public final ExportManagerInterface exportManager;

    /**
     * Runs the directory refresh: the first step on the main thread, the request in the background,
     * the merge on the main thread again.
     */
    public final AsyncTaskViewModel refresher = new AsyncTaskViewModel(this);

    /**
     * Every contact shown: the local ones and those of the directory. Null until the fragment loads
     * it the first time.
     */
    public MutableLiveData contactList;
    public String searchQuery = "";

    /** The contacts that match searchQuery, as the adapter shows them. */
    public final MutableLiveData refreshEvent = new MutableLiveData();
    public final MutableLiveData isLoading = new MutableLiveData();
    public final MutableLiveData showEmptyText = new MutableLiveData();
    public final MutableLiveData showPrompt = new MutableLiveData();

    /** The contact the options sheet acts on, and the sheet's visibility. */
    public final MutableLiveData selectedContact = new MutableLiveData();
    public final MutableLiveData actionsVisible = new MutableLiveData();
    public final MutableLiveData statusMessage = new MutableLiveData();

    /** The add sheet (create or import a contact). */
    public final MutableLiveData showDialog = new MutableLiveData();
    public final MutableLiveData dismissDialog = new MutableLiveData();

    /** A contact to open in the edit screen. */
    public final MutableLiveData editRequest = new MutableLiveData();
    public final MutableLiveData deleteRequested = new MutableLiveData();
    public final MutableLiveData contactDeleted = new MutableLiveData();

    /** Asks the fragment to pick a contact file to import. */
    public final MutableLiveData dialogEvent = new MutableLiveData();
    /** A contact file to send through another app. */
    public final MutableLiveData shareUri = new MutableLiveData();
    /** A contact to save to a file the user chooses, then whether it was saved. */
    public final MutableLiveData messageEvent = new MutableLiveData();
    public final MutableLiveData contactSaved = new MutableLiveData();

    public final MutableLiveData busy = new MutableLiveData();
    public final MutableLiveData contactDetail = new MutableLiveData();
    public final MutableLiveData editContact = new MutableLiveData();
    public final MutableLiveData saveSucceeded = new MutableLiveData();

    @Inject
    public ContactViewModel(@ApplicationContext Context context, ContactRepository contactRepository, MessageSink toastService,
                            ExportManagerInterface exportManager, TaskCallback tempFileManager, EventDispatcher2 eventBus) {
        this.context = context;
        this.contactRepository = contactRepository;
        this.repository = contactRepository;
        this.contactCodec = contactRepository;
        this.toastService = toastService;
        this.exportManager = exportManager;
    }

    /**
     * Publishes the contacts whose name or email contains the search text (case ignored), and
     * whether the prompt (no contact at all) or the empty text (no match) shows.
     */
    public final void applyFilter() {
        List<Contact> contacts = (List<Contact>) contactList.getValue();
        String query = searchQuery == null ? "" : searchQuery.trim().toLowerCase(Locale.ROOT);
        List<Contact> matching = contacts.stream()
                .filter(contact -> query.isEmpty()
                        || (contact.getName() != null && contact.getName().toLowerCase(Locale.ROOT).contains(query))
                        || (contact.getEmail() != null && contact.getEmail().toLowerCase(Locale.ROOT).contains(query)))
                .collect(Collectors.toList());
        refreshEvent.setValue(matching);
        showPrompt.setValue(contacts.isEmpty());
        showEmptyText.setValue(!contacts.isEmpty() && matching.isEmpty());
    }

    /**
     * applyFilter under the names the list's other callers use.
     */
    public final void refresh() {
        applyFilter();
    }

    public final void refreshContacts() {
        applyFilter();
    }

    /**
     * Replaces the listed contact equal to the given one and shows the list again.
     */
    public final void updateContact(Contact contact) {
        List<Contact> contacts = new ArrayList<>((List<Contact>) contactList.getValue());
        int index = contacts.indexOf(contact);
        if (index >= 0) {
            contacts.set(index, contact);
        }
        contactList.setValue(contacts);
        applyFilter();
    }

    /**
     * A new local contact with its own id, opened in the edit screen; closes the add sheet.
     */
    public final void createContact() {
        Contact contact = new Contact();
        contact.setId(UUID.randomUUID());
        contact.setDriveMails(new ArrayList<>());
        dismissDialog.setValue(Boolean.TRUE);
        editRequest.setValue(contact);
    }

    /**
     * Asks the fragment for a contact file to import; closes the add sheet.
     */
    public final void requestImport() {
        dismissDialog.setValue(Boolean.TRUE);
        dialogEvent.setValue(null);
    }

    /**
     * Asks the fragment where to save the contact.
     */
    public final void selectContact(Contact contact) {
        messageEvent.setValue(contact);
    }

    /**
     * Writes the contact to a temporary .cydc file and hands it to the fragment to send.
     */
    public final void sendContact(Contact contact) {
        Uri uri = contactRepository.writeTempContactToShare(context, contact);
        if (uri != null) {
            shareUri.setValue(uri);
        }
    }

    /**
     * The prompt invites the user to send their own contact.
     */
    public final void onPromptClicked() {
        List<Contact> own = contactRepository.getCurrentContact();
        if (!own.isEmpty()) {
            sendContact(own.get(0));
        }
    }

    /**
     * Saves the contact asked for in messageEvent to the chosen file, as a one-contact list.
     */
    public final void exportContact(Uri uri) {
        Contact contact = (Contact) messageEvent.getValue();
        try {
            exportManager.writeTextToUri(uri, contactRepository.getContactToJson(contact));
            contactSaved.setValue(Boolean.TRUE);
        } catch (Exception e) {
            Log.e(TAG, "Error while saving the contact file", e);
            contactSaved.setValue(Boolean.FALSE);
        }
    }

    /**
     * Adds the contacts of a contact file (a JSON list) and shows the list again. A contact already
     * known is left as it is and reported. A file that is no contact list throws.
     */
    public final void importContact(Uri uri) throws Exception {
        String content;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            content = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
        }
        List<Contact> contacts = contactRepository.convertStringToContact(content);
        for (Contact contact : contacts) {
            if (!contactRepository.addContact(contact)) {
                toastService.showErrorToast(1, context.getString(R.string.contactExist));
            }
        }
        if (contactList == null) {
            contactList = new MutableLiveData();
        }
        contactList.setValue(new ArrayList<>(contactRepository.getAllContact()));
        applyFilter();
    }
}
