/*
 * Observes the registration result and, on true, opens DriveActivity and closes the registration
 * activity.
 */
package unnamed;

import android.content.Intent;

import androidx.lifecycle.Observer;

import cyd.boskoop.DriveActivity;
import cyd.boskoop.fragments.register.RegisterStoreOnGoldenFragment;

/**
 * Kind 9: the profile is backed up on the account server; the registration ends on the drive
 * screen.
 */
public final class ObserverCallback implements Observer {
    public final int kind;
    public final RegisterStoreOnGoldenFragment fragment;

    public ObserverCallback(int kind, RegisterStoreOnGoldenFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Only true acts; false, null and the reset below are ignored.
        if (Boolean.TRUE.equals(value)) {
            // Resetting first keeps a redelivered true from starting the activity twice.
            fragment.viewModel.resultLiveData.setValue(Boolean.FALSE);
            Intent intent = new Intent(fragment.requireContext(), DriveActivity.class);
            // CLEAR_TOP drops activities above an existing DriveActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
            // Finishing means Back does not return to registration.
            fragment.requireActivity().finish();
        }
    }
}
