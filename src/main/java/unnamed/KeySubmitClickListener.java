package unnamed;

import android.text.Editable;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.KeyUpgradeViewModel;

/**
 * The generate button of KeyUpgradeDialogFragment (kind 1). An empty password is refused on the
 * field; otherwise the dialog closes and the view model runs the upgrades with that password.
 */
public final class KeySubmitClickListener implements View.OnClickListener {
    public final DialogFragment dialog;
    public final TextInputEditText passwordField;
    public final TextInputLayout passwordLayout;
    public final KeyUpgradeViewModel viewModel;
    public final int kind;

    public KeySubmitClickListener(DialogFragment dialog, TextInputEditText passwordField, TextInputLayout passwordLayout, KeyUpgradeViewModel viewModel, int kind) {
        this.dialog = dialog;
        this.passwordField = passwordField;
        this.passwordLayout = passwordLayout;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Editable text = passwordField.getText();
        if (text == null || text.length() == 0) {
            passwordLayout.setError(view.getContext().getString(R.string.field_empty));
            return;
        }
        // The password goes on as characters, so that the upgrade can wipe it when done.
        char[] password = new char[text.length()];
        text.getChars(0, text.length(), password, 0);
        dialog.dismiss();
        viewModel.upgradeKey(password);
    }
}
