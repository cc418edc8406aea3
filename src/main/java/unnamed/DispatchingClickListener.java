/*
 * One click listener that runs one of five actions chosen by kind, casting target and argument to
 * the types that action expects. Kind 0 marks a contact as selected in the contact view model and
 * shows its actions. Kind 1 passes a drive file to the adapter's click consumer, and kind 2
 * reveals a panel. Kind 3 navigates back from the profile screen or hides the button, and any
 * other kind navigates from the update-profile screen. If kind and objects do not match, the click
 * fails with ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.fragments.ProfilFragment;
import cyd.boskoop.fragments.UpdateProfilFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountSuccessFragment;
import cyd.boskoop.models.Contact;
import cyd.boskoop.viewmodels.ContactViewModel;
import cyd.boskoop.viewmodels.RecoverAccountViewModel;

import digit.apimanagement.DriveFileEntity;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Note that target comes before kind in the parameter order. Target and argument must have the
     * types that the chosen kind casts to.
     */
    public DispatchingClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Contact contact = (Contact) this.argument;
                // Reaches the view model through the holder's presenter owner. selectedContact is
                // set before actionsVisible, so it already holds the new contact when the
                // visibility change is dispatched.
                ContactViewModel contactViewModel = ((ContactFragmentHelper) ((ItemViewHolder) this.target).presenter.owner).viewModel;
                contactViewModel.selectedContact.setValue(contact);
                contactViewModel.actionsVisible.setValue(Boolean.TRUE);
                return;
            case 1:
                DriveListAdapter driveListAdapter = (DriveListAdapter) this.target;
                DriveFileEntity driveFileEntity = (DriveFileEntity) this.argument;
                driveListAdapter.onFileClick.accept(driveFileEntity);
                return;
            case 2:
                DriveFragment driveFragment = (DriveFragment) this.target;
                LinearLayout linearLayout = (LinearLayout) this.argument;
                // Acts only while showPanel is true: the given layout becomes VISIBLE (0) and the
                // action view becomes GONE (8). Otherwise the click does nothing.
                if ((Boolean) driveFragment.driveViewModel.showPanel.getValue()) {
                    linearLayout.setVisibility(0);
                    driveFragment.binding.actionView.setVisibility(8);
                    return;
                }
                return;
            case 3:
                ProfilFragment profilFragment = (ProfilFragment) this.target;
                ImageButton imageButton = (ImageButton) this.argument;
                // A value of -1 means no previous screen was recorded, and then the button is
                // hidden (8) instead of navigating.
                if (profilFragment.previousFragmentId != -1) {
                    NavController navController = NavHostFragment.findNavController(profilFragment);
                    // Returns to the recorded screen, passing driveFragment's id as one of the
                    // positional NavOptions arguments.
                    navController.navigate(profilFragment.previousFragmentId, null, new NavOptions(true, true, R.id.driveFragment, false, true, -1, -1, -1, -1));
                    return;
                } else {
                    imageButton.setVisibility(8);
                    return;
                }
            default:
                UpdateProfilFragment updateProfilFragment = (UpdateProfilFragment) this.target;
                ImageButton button = (ImageButton) this.argument;
                String tag = UpdateProfilFragment.TAG;
                // The clicked button is passed on, so navigateToProfil receives the same view that
                // was clicked.
                updateProfilFragment.navigateToProfil(button);
                return;
        }
    }
}
