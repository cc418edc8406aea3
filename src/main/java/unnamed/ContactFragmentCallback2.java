/*
 * Observes Boolean signals for the contact editing screen and acts only when the value is TRUE,
 * with kind choosing the action. Kind 0 leaves the screen and resets emailLive, kind 1 appends an
 * entry to the adapter's list, and any other kind copies the adapter's entries onto the current
 * contact, saves it through contactManager and then sets emailLive to TRUE. Every branch reads and
 * writes the fragment's shared viewModel and adapter.
 */
package unnamed;

import androidx.navigation.fragment.NavHostFragment;

import cyd.boskoop.fragments.EditContactFragment;
import cyd.boskoop.models.Contact;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.viewmodels.EditContactViewModel;

import java.util.ArrayList;
import androidx.lifecycle.Observer;

public final class ContactFragmentCallback2 implements Observer {
    /**
     * 0 and 1 select fixed actions, and any other value selects the save action.
     */
    public final int kind;
    public final EditContactFragment fragment;

    public ContactFragmentCallback2(EditContactFragment editContactFragment, int kind) {
        this.kind = kind;
        this.fragment = editContactFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        EditContactFragment editContactFragment = this.fragment;
        switch (kind) {
            case 0:
                if (((Boolean) obj).booleanValue()) {
                    // The screen is popped first, and only then is emailLive put back to FALSE.
                    NavHostFragment.findNavController(editContactFragment).popBackStack();
                    editContactFragment.viewModel.emailLive.setValue(Boolean.FALSE);
                    return;
                }
                return;
            // Kind 1 appends a blank entry of drive type "GoogleDrive", marks the form invalid, clears
            // the add request, and notifies the adapter.
            case 1:
                if (((Boolean) obj).booleanValue()) {
                    DriveMailAdapter adapter = editContactFragment.adapter;
                    adapter.getClass();
                    DriveMail driveMail = new DriveMail(0);
                    driveMail.setDriveType("GoogleDrive");
                    adapter.driveMails.add(driveMail);
                    adapter.viewModel.validLive.setValue(Boolean.FALSE);
                    // size() - 1 is the index of the entry just appended. With two entries before
                    // the add, the new one sits at index 2.
                    adapter.notifyItemInserted(adapter.driveMails.size() - 1);
                    adapter.notifyItemRangeChanged(adapter.driveMails.size() - 1, 1);
                    editContactFragment.viewModel.messageLive.setValue(Boolean.FALSE);
                    return;
                }
                return;
            default:
                if (((Boolean) obj).booleanValue()) {
                    EditContactViewModel editContactViewModel = editContactFragment.viewModel;
                    ArrayList driveMails = editContactFragment.adapter.driveMails;
                    // If the adapter list or the current contact is null, nothing is saved and
                    // emailLive keeps its value.
                    if (driveMails != null && editContactViewModel.contactLive.getValue() != null) {
                        ((Contact) editContactViewModel.contactLive.getValue()).setDriveMails(driveMails);
                        editContactViewModel.contactManager.addOrUpdateContact((Contact) editContactViewModel.contactLive.getValue());
                        // emailLive turns TRUE only after addOrUpdateContact has returned.
                        editContactViewModel.emailLive.setValue(Boolean.TRUE);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
