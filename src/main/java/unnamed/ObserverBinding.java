/*
 * One LiveData observer whose type picks the screen it serves: enabling the email, password or
 * register button from a validity flag, leaving registration once it succeeds, or reporting a
 * profile update. The observable field holds the view or controller acted on and reference holds
 * the fragment or binding, so both must match the type or the casts fail.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.fragments.UpdateProfilFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountEmailFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountPasswordFragment;
import cyd.boskoop.fragments.register.RegisterFragment;
import cyd.boskoop.service.ToastService;
import cyd.boskoop.viewmodels.RegisterViewModel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

public final class ObserverBinding implements Observer {
    public final int type;
    public final Object observable;
    public Object reference;

    /**
     * Types 0, 1, 2 and 4 come through this constructor, with the owning fragment as reference.
     */
    public ObserverBinding(Fragment baseFragment, Object obj, int i) {
        this.type = i;
        this.reference = baseFragment;
        this.observable = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        Object observed = this.observable;
        switch (type) {
            case 0:
                MaterialButton emailButton = (MaterialButton) observed;
                // A valid value clears the field's error text before enabling; an invalid one only
                // disables the button, leaving any error shown.
                if ((Boolean) obj) {
                    ((RecoverAccountEmailFragment) this.reference).binding.emailLayout.setError(null);
                    emailButton.setEnabled(true);
                } else {
                    emailButton.setEnabled(false);
                }
                return;
            case 1:
                MaterialButton passwordButton = (MaterialButton) observed;
                if ((Boolean) obj) {
                    ((RecoverAccountPasswordFragment) this.reference).binding.passwordLayout.setError(null);
                    passwordButton.setEnabled(true);
                } else {
                    passwordButton.setEnabled(false);
                }
                return;
            case 2:
                // After navigating, registerEvents goes back to false so the same success is not
                // acted on again.
                if ((Boolean) obj) {
                    ((NavController) observed).navigate(R.id.action_registerFragment_to_RegisterSaveChoiceFragment, null, null);
                    RegisterViewModel registerViewModel = ((RegisterFragment) this.reference).viewModel;
                    registerViewModel.registerEvents.setValue(Boolean.FALSE);
                }
                return;
            case 3:
                MaterialButton registerButton = (MaterialButton) observed;
                // Valid input hides the soft keyboard through the root view's window token before
                // enabling the button; if no input method service is returned, that step is
                // skipped.
                if ((Boolean) obj) {
                    View root = ((FragmentRegisterBinding) this.reference).getRoot();
                    InputMethodManager inputMethodManager = (InputMethodManager) root.getContext().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
                    }
                    registerButton.setEnabled(true);
                } else {
                    registerButton.setEnabled(false);
                }
                return;
            case 4:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                UpdateProfilFragment updateProfilFragment = (UpdateProfilFragment) this.reference;
                // Success shows a confirmation toast and returns to the profile through the image
                // button; failure shows an error toast and stays.
                if (booleanValue) {
                    ToastService toastService = (ToastService) updateProfilFragment.profilViewModel.accountManager;
                    String string = updateProfilFragment.getContext().getString(R.string.userInformationsUpdate);
                    toastService.showSuccessToast(string);
                    updateProfilFragment.navigateToProfil((ImageButton) observed);
                    return;
                }
                ToastService toastService2 = (ToastService) updateProfilFragment.profilViewModel.accountManager;
                String string2 = updateProfilFragment.getContext().getString(R.string.userInformationsUpdateFailed);
                toastService2.showErrorToast(0, string2);
                return;
        }
    }

    /**
     * Used for type 3, whose reference is the register binding rather than a fragment.
     */
    public ObserverBinding(RegisterFragment registerFragment, FragmentRegisterBinding fragmentRegisterBinding, MaterialButton materialButton) {
        this.type = 3;
        this.reference = fragmentRegisterBinding;
        this.observable = materialButton;
    }
}
