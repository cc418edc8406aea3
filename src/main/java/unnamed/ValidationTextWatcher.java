/*
 * Validates a form field after every edit for one of two fragments, picked by the mode given at
 * construction. Mode 0 checks the email in a BridgeClientFragment's bridge data against a pattern,
 * stores the result with setFormValid and shows an invalid-email error on failure. Any other mode
 * checks that an UpdateProfilFragment's username is not blank, shows an error if it is, then
 * always calls checkUsernameValidity. Both modes read the value from view-model state rather than
 * from the Editable passed in.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.BridgeClientFragment;
import cyd.boskoop.fragments.UpdateProfilFragment;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.UserAssertService;
import cyd.boskoop.viewmodels.ProfilViewModel;

import java.util.Objects;
import androidx.fragment.app.Fragment;

// Basic TextWatcher to show errors
public final class ValidationTextWatcher implements TextWatcher {
    public final Fragment host;
    public final EditText editText;
    /**
     * Only 0 is special-cased; any other value means the username check. The host must be the
     * matching fragment type, or the cast in afterTextChanged throws ClassCastException.
     */
    public final int mode;

    public ValidationTextWatcher(Fragment fragment, EditText editText, int mode) {
        this.mode = mode;
        this.host = fragment;
        this.editText = editText;
    }

    private final void onBeforeTextChangedStub(int s, int statusViews, int align, CharSequence rating) {
    }

    private final void onBeforeTextChangedStub2(int s, int statusViews, int align, CharSequence rating) {
    }

    private final void onTextChangedStub(int s, int statusViews, int align, CharSequence rating) {
    }

    private final void onTextChangedStub2(int s, int statusViews, int align, CharSequence rating) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        String str;
        boolean matchesPattern;
        Context context;
        ProfilViewModel profilViewModel;
        UserAssertHolder userAssertHolder;
        EditText editText = this.editText;
        Fragment baseFragment = this.host;
        switch (this.mode) {
            case 0:
                BridgeClientFragment bridgeClientFragment = (BridgeClientFragment) baseFragment;
                userAssertHolder = bridgeClientFragment.userAssertService;
                // The email is the current value of getBridgeData(), so the check reflects what
                // that value holds when the watcher fires. A null value throws
                // NullPointerException.
                str = ((BridgeData) bridgeClientFragment.viewModel.getBridgeData().getValue()).email;
                matchesPattern = ((UserAssertService) userAssertHolder).matchesPattern(str);
                bridgeClientFragment.viewModel.setFormValid(matchesPattern);
                if (!matchesPattern) {
                    editText.setError(bridgeClientFragment.requireContext().getString(R.string.invalid_email));
                    return;
                }
                return;
            default:
                UpdateProfilFragment updateProfilFragment = (UpdateProfilFragment) baseFragment;
                profilViewModel = updateProfilFragment.profilViewModel;
                context = updateProfilFragment.getContext();
                userAssertHolder = profilViewModel.userAssertService;
                str = ((UserProfile) profilViewModel.userProfileState.getValue()).getUsername();
                // A null username ends here with NullPointerException before isNotBlank runs.
                Objects.requireNonNull(str);
                matchesPattern = ((UserAssertService) userAssertHolder).isNotBlank(str);
                if (!matchesPattern) {
                    editText.setError(context.getString(R.string.addUsername));
                }
                // Runs whether or not the blank check failed, so every edit triggers a fresh
                // validity check.
                profilViewModel.checkUsernameValidity();
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int statusViews, int align, int rating) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int statusViews, int align, int rating) {
    }
}
