/*
 * Supplies contact lists to pickers: contacts matching a search text, contacts usable with the
 * session's drive, and a flat list built from grouped contacts. Searching compares accent-stripped
 * lowercase text from normalizeText against name, e-mail and each drive mail address. Each result
 * becomes a ContactPermission through toPermission. session must be set before
 * getContactsForCurrentUser, which casts it to TokenAuthenticator to read the provider name.
 */
package cyd.boskoop.viewmodels;

import android.util.Log;
import android.util.Pair;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.ContactPermission;
import cyd.boskoop.models.DriveMail;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import androidx.lifecycle.ViewModel;
import unnamed.ContactRepository;
import unnamed.TokenAuthenticator;
import unnamed.EventDispatcher2;
import unnamed.TaskCallback;
import unnamed.LogHelper;
import unnamed.Marker;
import unnamed.TokenProvider;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class SharedViewModel extends ViewModel {

    private static final String TAG = SharedViewModel.class.getName();
    public static final int DEFAULT_FLAGS;
    public Collection cachedContacts;
    public final ContactRepository contactManager;
    public final MutableLiveData contactsLiveData = new MutableLiveData();
    public final MutableLiveData filteredLiveData = new MutableLiveData();
    public final MutableLiveData groupsLiveData = new MutableLiveData();
    public final MutableLiveData searchLiveData = new MutableLiveData();
    public Marker session;

    static {
        DEFAULT_FLAGS = 0;
        String name = SharedViewModel.class.getName();
        LogHelper.debug("Loading class ", name, name);
    }

    @Inject
    public SharedViewModel(EventDispatcher2 eventDispatcher, TokenProvider tokenProvider, ContactRepository contactManager, TaskCallback fileStore) {
        this.contactManager = contactManager;
    }

    /**
     * Passes the contact's own drive-mail list to setDriveMails rather than building a new one as
     * RecipientViewModel's builders do.
     */
    public static ContactPermission toPermission(Contact contact) {
        ContactPermission permission = new ContactPermission();
        permission.setId(contact.getId());
        permission.setName(contact.getName());
        permission.setEmail(contact.getEmail());
        permission.setPhoneNumber(contact.getPhoneNumber());
        permission.setPublicKey(contact.getPublicKey());
        permission.setDriveMails(contact.getDriveMails());
        return permission;
    }

    /**
     * NFD splits accented letters into a base letter and a combining mark, and dropping non-ASCII
     * characters removes the marks; characters with no ASCII base vanish. Example: "Zoë" becomes
     * "zoe". Lowercasing uses the default locale.
     */
    public static String normalizeText(String input) {
        return Normalizer.normalize(input, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "")
                .toLowerCase(Locale.getDefault());
    }

    /**
     * Same as matchesSearch.
     */
    public final boolean matchesFilter(String query, String name, String email, ArrayList<DriveMail> mails) {
        return matchesSearch(query, name, email, mails);
    }

    /**
     * query must already be normalized, as searchContacts does; name and e-mail are normalized
     * here and a null one counts as empty. An empty query matches any contact, since every string
     * contains it. Drive mails are tried only when name and e-mail fail.
     */
    public final boolean matchesSearch(String query, String name, String email, ArrayList<DriveMail> mails) {
        String normalizedName = (name != null) ? normalizeText(name) : "";
        String normalizedEmail = (email != null) ? normalizeText(email) : "";

        if (normalizedName.contains(query) || normalizedEmail.contains(query)) {
            return true;
        }

        if (mails != null && !mails.isEmpty()) {
            return mails.stream()
                    .map(DriveMail::getMail)
                    .anyMatch(mail -> normalizeText(mail).contains(query));
        }

        return false;
    }

    public final List getContactsForCurrentUser() {
        // With the Desktop provider every contact with a non-blank id is listed, through an empty
        // search.
        if ("Desktop".equals(((TokenAuthenticator) session).tokenListener.getProviderName())) {
            return searchContacts("");
        }

        // Keeps only contacts with a non-empty id and a name or e-mail.
        Collection<Contact> validContacts = filterValidContacts(contactManager.getAllContact());
        // currentMail holds the session's drive type. A contact is kept when any of its drive
        // mails has the same type; a contact with no drive mails list is dropped.
        String currentMail = ((TokenAuthenticator) session).tokenListener.getProviderName();

        return validContacts.stream()
                .filter(c -> c.getDriveMails() != null && c.getDriveMails().stream()
                        .anyMatch(mail -> currentMail.equals(mail.getDriveType())))
                .map(SharedViewModel::toPermission)
                .collect(Collectors.toList());
    }

    /**
     * Keeps non-null contacts whose id has non-blank text and that match the query, in
     * contact-store order. Example: query "Zoe" is normalized to "zoe" and matches a contact named
     * "Zoë Martin".
     */
    public final List searchContacts(String query) {
        String normalizeQuery = normalizeText(query);
        List<Contact> contacts = contactManager.getAllContact();

        return contacts.stream()
                .filter(Objects::nonNull)
                .filter(c -> c.getId() != null && !c.getId().toString().trim().isEmpty())
                .filter(c -> matchesSearch(normalizeQuery, c.getName(), c.getEmail(), c.getDriveMails()))
                .map(SharedViewModel::toPermission)
                .collect(Collectors.toList());
    }

    /**
     * Returns a new holder on each call, with every group's members in group order. When there are
     * no groups it holds an empty list. A contact listed on its own (the screen and the search
     * list contacts so) is its own group.
     */
    public final MutableLiveData getFlattenedContacts() {
        List<Object> groups = (List) groupsLiveData.getValue();
        MutableLiveData result = new MutableLiveData();

        if (groups != null) {
            List<Contact> flattened = groups.stream()
                    .flatMap(group -> group instanceof Pair ? ((Pair<String, List<Contact>>) group).second.stream() : Stream.of((Contact) group))
                    .collect(Collectors.toList());
            result.setValue(flattened);
        } else {
            result.setValue(new ArrayList<>());
        }

        return result;
    }

    /**
     * Keeps contacts with a non-empty id text and a name or e-mail; an exception while reading one
     * is logged and only that contact is dropped. Unlike searchContacts, an id of only spaces
     * passes here.
     */
    public final List<Contact> filterValidContacts(List<Contact> contacts) {
        return contacts.stream()
                .filter(Objects::nonNull)
                .map(c -> {
                    try {
                        if (c.getId() != null && !c.getId().toString().isEmpty() && (c.getName() != null || c.getEmail() != null)) {
                            return c;
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "Error processing contact " + (c != null ? c.getEmail() : "unknown"), e);
                    }
                    return null;
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }
}
