package unnamed;

import cyd.boskoop.models.Contact;
import cyd.boskoop.viewmodels.EditContactViewModel;

import java.util.function.Supplier;

/**
 * Whether one field of the edited contact is valid: kind 0 the phone number (an empty one is
 * valid), any other kind the name.
 */
public final class ContactFieldValidator implements Supplier {
    public final int kind;
    public final EditContactViewModel viewModel;

    public ContactFieldValidator(int kind, EditContactViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object get() {
        Contact contact = (Contact) this.viewModel.contactLive.getValue();
        switch (this.kind) {
            case 0:
                // The check also publishes the normalized number in phoneLive.
                return this.viewModel.userAssertService.isValidAndNormalizedPhoneNumber(this.viewModel.phoneLive, contact.getPhoneNumber());
            default:
                return contact.isContactNameValid();
        }
    }
}
