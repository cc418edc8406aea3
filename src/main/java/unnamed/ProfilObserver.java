/*
 * Observer for the profile screen whose type picks one of six reactions: reloading the stored
 * profile, asking for a save location for exported user data, showing a message, opening profile
 * editing, opening password change, or drawing the avatar from the username. Two branches reset
 * their LiveData afterwards so the same value is not handled twice.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import com.lockystar.ariane.R;

import cyd.boskoop.activities.ChangePasswordActivity;
import cyd.boskoop.fragments.ProfilFragment;
import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.viewmodels.ProfilViewModel;
import androidx.lifecycle.Observer;

public final class ProfilObserver implements Observer {
    public final int type;
    public final ProfilFragment fragment;

    public ProfilObserver(ProfilFragment profilFragment, int i) {
        type = i;
        this.fragment = profilFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = null;
        ProfilFragment profilFragment = this.fragment;
        switch (type) {
            case 0:
                // The incoming value is ignored; the profile is read fresh from the store and
                // pushed into userProfileState.
                ProfilViewModel profilViewModel = profilFragment.viewModel;
                UserProfile userProfil = profilViewModel.userProfileStore.getUserProfil();
                profilViewModel.userProfileState.setValue(userProfil);
                return;
            case 1:
                EncryptUser encryptUser = (EncryptUser) obj;
                int i = ProfilFragment.DEFAULT_VALUE;
                // A non-null user opens the system create-document picker with an openable text
                // type and a suggested file name; the chosen location comes back through
                // resultLauncher.
                if (encryptUser != null) {
                    Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("application/text");
                    intent.putExtra("android.intent.extra.TITLE", "user_informations.cydp");
                    profilFragment.resultLauncher.launch(intent);
                    return;
                }
                return;
            case 2:
                String str2 = (String) obj;
                int i2 = ProfilFragment.DEFAULT_VALUE;
                if (str2 != null) {
                    Snackbar.make(profilFragment.binding.getRoot().getRootView(), str2, Snackbar.LENGTH_LONG).show();
                    // Clearing emailState right after showing keeps the snackbar from reappearing
                    // when the value is delivered again.
                    profilFragment.viewModel.emailState.setValue(null);
                    return;
                }
                return;
            case 3:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i3 = ProfilFragment.DEFAULT_VALUE;
                if (booleanValue) {
                    Bundle bundle = new Bundle();
                    // The previous fragment id goes to the update screen in the navigation bundle
                    // under profilFragmentInit.
                    bundle.putInt("profilFragmentInit", profilFragment.previousFragmentId);
                    ((NavHostFragment) profilFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController().navigate(R.id.action_profilFragment_to_updateProfilFragment, bundle, null);
                    // After navigating, passwordState is reset to false.
                    profilFragment.viewModel.passwordState.setValue(Boolean.FALSE);
                    return;
                }
                return;
            case 4:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                int i4 = ProfilFragment.DEFAULT_VALUE;
                if (booleanValue2) {
                    profilFragment.startActivity(new Intent(profilFragment.getActivity(), (Class<?>) ChangePasswordActivity.class));
                    return;
                }
                return;
            default:
                UserProfile userProfile = (UserProfile) obj;
                // A null profile passes null as the name to the avatar binder.
                AvatarPlaceholder.bindAvatar(profilFragment.binding.avatarView, userProfile != null ? userProfile.getUsername() : str);
                return;
        }
    }
}
