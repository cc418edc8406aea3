/*
 * Runnable that performs one of two follow-ups on a contact screen's view model, chosen by the
 * action code. Action 0 deletes the selected contact through the repository, publishes a fresh
 * copy of the full contact list and signals that a delete happened; every other action only sets
 * deletePending to false. All updates go through postValue, so the task can run off the main
 * thread and observers receive the values later on the main thread.
 */
package unnamed;

import cyd.boskoop.models.Contact;
import cyd.boskoop.viewmodels.ContactViewModel;

import java.util.ArrayList;
import androidx.lifecycle.MutableLiveData;

public final class ContactActionTask implements Runnable {
    public final int action;
    public final ContactFragmentHelper owner;

    public ContactActionTask(ContactFragmentHelper contactFragmentHelper, int i) {
        this.action = i;
        this.owner = contactFragmentHelper;
    }

    @Override
    public final void run() {
        int action = this.action;
        ContactFragmentHelper owner = this.owner;
        switch (action) {
            case 0:
                ContactViewModel contactViewModel = owner.viewModel;
                ContactRepository contactRepository = contactViewModel.repository;
                contactRepository.deleteContact((Contact) contactViewModel.selectedContact.getValue());
                // The contacts LiveData is created on first use if still null, so both branches
                // end the same way: a new copy of the repository list is posted and
                // refreshContacts is called.
                if (contactViewModel.contacts != null) {
                    ArrayList arrayList = new ArrayList(contactRepository.getAllContact());
                    contactViewModel.contacts.postValue(arrayList);
                    contactViewModel.refreshContacts();
                } else {
                    contactViewModel.contacts = new MutableLiveData();
                    ArrayList arrayList2 = new ArrayList(contactRepository.getAllContact());
                    contactViewModel.contacts.postValue(arrayList2);
                    contactViewModel.refreshContacts();
                }
                // Reported as true whenever deleteContact and the list refresh return without
                // throwing.
                contactViewModel.contactDeleted.postValue(Boolean.TRUE);
                return;
            default:
                ContactViewModel contactViewModel2 = owner.viewModel;
                contactViewModel2.deletePending.postValue(Boolean.FALSE);
                return;
        }
    }
}
