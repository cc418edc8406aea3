package unnamed;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cyd.boskoop.models.UserProfile;
import cyd.boskoop.viewmodels.ProfilViewModel;

/**
 * The way back of ProfileEditBinding's two-way text bindings: kind 0 writes the phone field to the
 * profile's phone number, any other kind the username field to its username. Nothing is written
 * while the view model or its profile is missing.
 */
public final class FieldChangeWatcher implements InverseBindingListener {
    public final ProfileEditBinding binding;
    public final int kind;

    public FieldChangeWatcher(ProfileEditBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public final void onChange() {
        ProfilViewModel viewModel = binding.viewModel;
        if (viewModel == null || viewModel.userProfileState.getValue() == null) {
            return;
        }
        UserProfile profile = (UserProfile) viewModel.userProfileState.getValue();
        if (kind == 0) {
            profile.setPhoneNumber(TextViewBindingAdapter.getTextString(binding.phoneField));
        } else {
            profile.setUsername(TextViewBindingAdapter.getTextString(binding.usernameField));
        }
    }
}
