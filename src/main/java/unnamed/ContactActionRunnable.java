/*
 * Runs one action of a contact view model, chosen by an integer code fixed at construction, on the
 * currently selected contact. Code 0 saves the contact and clears busy. Code 1 publishes it as the
 * detail, and code 2 deletes it through the repository and republishes the full list. Code 3
 * republishes it for editing and flags success, and any other code only sets the loading flag.
 */
package unnamed;

import cyd.boskoop.models.Contact;
import cyd.boskoop.viewmodels.ContactViewModel;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;

/**
 * Runs one of the contact view model's actions, selected by status.
 */
public final class ContactActionRunnable implements Runnable {

    public ContactActionRunnable(
            ContactViewModel contactViewModel,
            int id
    ) {
        this.status = id;
        this.contactViewModel = contactViewModel;
    }
    
    public final int status;
    public final ContactViewModel contactViewModel;

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        switch (this.status) {
            // Arrow cases never fall through, so listing default first does not change which
            // branch runs for codes 0 to 3.
            default -> {
                this.contactViewModel.isLoading.setValue(true);
            }
            case 0 -> {
                this.contactViewModel.updateContact((Contact) this.contactViewModel.selectedContact.getValue());
                this.contactViewModel.busy.setValue(false);
            }
            case 1 -> {
                this.contactViewModel.contactDetail.setValue((Contact) this.contactViewModel.selectedContact.getValue());
            }
            case 2 -> {
                this.contactViewModel.contactRepository.deleteContact((Contact) this.contactViewModel.selectedContact.getValue());
                // Both branches copy the repository's full list into a new ArrayList; the else
                // branch first creates the LiveData that does not exist yet.
                if (this.contactViewModel.contactList != null) {
                    final List<Contact> contactsList = new ArrayList<>(this.contactViewModel.contactRepository.getAllContact());
                    this.contactViewModel.contactList.setValue(contactsList);
                    this.contactViewModel.refreshContacts();
                } else {
                    this.contactViewModel.contactList = new MutableLiveData();
                    final List<Contact> contactsList = new ArrayList<>(this.contactViewModel.contactRepository.getAllContact());
                    this.contactViewModel.contactList.setValue(contactsList);
                    this.contactViewModel.refreshContacts();
                }
    
                // Signalled only after the list has been refreshed.
                this.contactViewModel.contactDeleted.setValue(true);
            }
            case 3 -> {
                final Contact contact = (Contact) this.contactViewModel.selectedContact.getValue();

                this.contactViewModel.editContact.setValue(contact);
                // Busy is cleared after the edit contact and the success flag have been set.
                this.contactViewModel.saveSucceeded.setValue(true);
                this.contactViewModel.busy.setValue(false);
            }
        }
    }
}
