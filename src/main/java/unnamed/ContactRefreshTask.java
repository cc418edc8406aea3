package unnamed;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import androidx.lifecycle.MutableLiveData;

import cyd.boskoop.models.Contact;
import cyd.boskoop.viewmodels.ContactViewModel;

/**
 * Consumer whose kind picks the action. Kind 0 shows the contacts again with the organization's
 * directory (the end of the contact refresh). Kind 3 marks a Google Drive item as owned when its owner
 * is the account of the token (the v2 listing does not say it), and as not owned otherwise.
 */
public final class ContactRefreshTask implements Consumer {
    public final int kind;
    public final Object target;

    public ContactRefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0: {
                // The organization's directory (null without a certificate) is shown after the
                // local contacts; a directory contact already listed is not shown twice.
                ContactViewModel viewModel = (ContactViewModel) this.target;
                List<Contact> contacts = new ArrayList<>(viewModel.contactRepository.getAllContact());
                if (o != null) {
                    for (Contact remote : (List<Contact>) o) {
                        if (!contacts.contains(remote)) {
                            contacts.add(remote);
                        }
                    }
                }
                if (viewModel.contactList == null) {
                    viewModel.contactList = new MutableLiveData();
                }
                viewModel.contactList.setValue(contacts);
                viewModel.applyFilter();
                viewModel.isLoading.setValue(Boolean.FALSE);
                return;
            }
            case 3: {
                DriveFileEntity entity = (DriveFileEntity) o;
                String email = ((Token) this.target).getEmail();
                entity.setOwner(email != null && email.equalsIgnoreCase(entity.getOwnerEmail()));
                return;
            }
            default:
                throw new IllegalStateException("No action of kind " + this.kind);
        }
    }
}
