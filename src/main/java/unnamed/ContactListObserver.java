package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.ContactFragment;
import cyd.boskoop.fragments.register.RegisterFragment;
import cyd.boskoop.models.Contact;

/**
 * Observers chosen by kind; target is the screen they act on. Kind 2 opens the edit screen on the
 * contact ContactFragment's view model asks for; kind 8 reports a failed registration.
 */
public final class ContactListObserver implements Observer {
    public final int kind;
    public final Object target;

    public ContactListObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 2: {
                Contact contact = (Contact) value;
                ContactFragment fragment = (ContactFragment) this.target;
                // Null is the cleared request, so a rebuilt view does not open the screen again.
                if (contact != null) {
                    fragment.actionHelper.optionsBottomSheetDialog.dismiss();
                    fragment.viewModel.editRequest.setValue(null);
                    // The list is read again when the contact screen comes back, with the
                    // contact as it was saved.
                    fragment.viewModel.contactList = null;
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("Contact", contact);
                    NavHostFragment.findNavController(fragment).navigate(R.id.editContactFragment, arguments);
                }
                return;
            }
            case 8: {
                // RegisterFragment: the profile could not be created; the sign-up screen shows the error.
                RegisterFragment registerFragment = (RegisterFragment) target;
                if (Boolean.TRUE.equals(value)) {
                    registerFragment.viewModel.errorLiveData.setValue(Boolean.FALSE);
                    registerFragment.viewModel.eventBus.post(new IntTuple(R.string.error_register_title, R.string.commonError));
                }
                return;
            }
            default:
                throw new IllegalStateException("No observer of kind " + this.kind);
        }
    }
}
