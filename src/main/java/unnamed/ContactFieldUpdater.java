/*
 * Inverse data-binding listener that copies text typed into one of two inputs back into the
 * contact held by the edit view model's LiveData. kind selects the field: 0 pulls phoneInput into
 * the phone number, and any other value pulls nameInput into the name. Each step checks for null,
 * so a missing view model, LiveData or current contact turns the change into a no-op and the typed
 * text is dropped.
 */
package unnamed;

import cyd.boskoop.models.Contact;
import cyd.boskoop.viewmodels.EditContactViewModel;
import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ContactFieldUpdater implements InverseBindingListener {
    
    public final int kind;
    
    public final EditContactFields owner;
    
    public ContactFieldUpdater(EditContactFields editContactFields, int i) {
        kind = i;
        owner = editContactFields;
    }
    
    @Override
    public final void onChange() {
        int action = kind;
        EditContactFields fields = owner;
        // Any kind other than 0 takes the name branch, so an unknown value still writes the name
        // rather than doing nothing.
        switch (action) {
            case 0:
                String typed = TextViewBindingAdapter.getTextString(fields.phoneInput);
                EditContactViewModel vm = fields.viewModel;
                if (vm != null) {
                    LiveData live = vm.contactLive;
                    if (live != null) {
                        Contact contact = (Contact) live.getValue();
                        if (contact != null) {
                            // The text is written into the contact object the LiveData currently
                            // holds; setValue is not called here.
                            contact.setPhoneNumber(typed);
                        }
                    }
                }
                return;
            default:
                String typed2 = TextViewBindingAdapter.getTextString(fields.nameInput);
                EditContactViewModel vm2 = fields.viewModel;
                if (vm2 != null) {
                    LiveData live2 = vm2.contactLive;
                    if (live2 != null) {
                        Contact contact2 = (Contact) live2.getValue();
                        if (contact2 != null) {
                            contact2.setName(typed2);
                        }
                    }
                }
                return;
        }
    }
}
