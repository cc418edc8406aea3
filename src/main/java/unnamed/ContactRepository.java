/*
 * Declares contact storage: adding and deleting contacts, converting contact lists to and from
 * bytes, strings or JSON, fetching the organization's contacts, writing one contact to a shareable
 * Uri, and signalling registration finalization.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import cyd.boskoop.models.Contact;
import java.util.List;

/**
 * Implemented by ContactManager.
 */
public interface ContactRepository {
    Boolean addContact(Contact contact);
    byte[] contactToByteArray(List<Contact> contacts);
    List<Contact> convertStringToContact(String content);
    Contact convertStringToSingleContact(String content);
    void deleteAllContacts();
    List<Contact> deleteContact(Contact contact);
    List<Contact> fetchOrganizationContact();
    Uri writeTempContactToShare(Context context, Contact contact);
    void saveAndWriteContactList(List<Contact> contacts);
    void saveContactListFrombyte(byte[] contactListByte);
    String getAllContactToJson();
    String getContactToJson(Contact contact);
    /**
     * ContactRefreshTask copies this list as the local contacts before adding directory contacts.
     */
    List<Contact> getAllContact();
    List<Contact> getCurrentContact();
    boolean notifyRegistrationFinalization();
}
