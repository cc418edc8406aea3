package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cyd.boskoop.SignUpActivity;
import cyd.boskoop.fragments.LoginFragment;
import cyd.boskoop.fragments.ProfilFragment;
import cyd.boskoop.fragments.ShareFileFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountSuccessFragment;
import cyd.boskoop.models.Contact;
import cyd.boskoop.models.ContactPermission;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.viewmodels.KeyUpgradeViewModel;

import java.util.ArrayList;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

/**
 * One listener class serves several unrelated click handlers. kind picks the branch, and target
 * must be the type that branch casts to, or the click throws ClassCastException. Any kind outside
 * 0 to 8 falls through to the share branch.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ClearTextEndIconDelegate clearTextEndIconDelegate = (ClearTextEndIconDelegate) target;
                EditText editText = clearTextEndIconDelegate.editText;
                // With no edit text attached the click does nothing. The text is cleared before
                // refreshing the icon, so the refresh sees the empty field.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextEndIconDelegate.refreshIconState();
                    return;
                }
                return;
            case 1:
                ((PopupWindow) target).showAsDropDown(view);
                return;
            case 2:
                ((NavController) target).popBackStack();
                return;
            case 3:
                ((DropdownController) target).toggle();
                return;
            case 4:
                ((KeyUpgradeDialogFragment) target).dismiss();
                return;
            case 5:
                Fragment loginFragment = (LoginFragment) target;
                Intent intent = new Intent(loginFragment.getContext(), SignUpActivity.class);
                // The extra key and value must match what SignUpActivity reads to pick its first
                // screen.
                intent.putExtra("start_fragment", "recover_account");
                loginFragment.startActivity(intent);
                return;
            case 6:
                PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) target;
                TextView textView = passwordToggleDelegate.editText;
                if (textView != null) {
                    // The selection end is saved before swapping the transformation method and
                    // restored afterwards. A value of -1 means no selection and is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggleDelegate.editText;
                    // The text counts as masked only when a PasswordTransformationMethod is set.
                    // Null or any other method counts as shown, so the click masks it.
                    boolean isMasked = textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod);
                    TextView textView3 = passwordToggleDelegate.editText;
                    if (isMasked) {
                        textView3.setTransformationMethod(null);
                    } else {
                        textView3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.editText.setSelection(selectionEnd);
                    }
                    passwordToggleDelegate.refreshIconState();
                    return;
                }
                return;
            case 7:
                KeyUpgradeViewModel keyUpgradeViewModel = (KeyUpgradeViewModel) target;
                int defaultValue = ProfilFragment.DEFAULT_VALUE;
                keyUpgradeViewModel.filterUpgrades();
                return;
            case 8:
                RecoverAccountSuccessFragment recoverAccountSuccessFragment = (RecoverAccountSuccessFragment) target;
                // Both results are cleared, then the view is hidden at once with 4
                // (View.INVISIBLE), while the visibility flag is only posted.
                recoverAccountSuccessFragment.viewModel.resultData.postValue(null);
                recoverAccountSuccessFragment.viewModel.pendingResult = null;
                recoverAccountSuccessFragment.binding.successView.setVisibility(4);
                recoverAccountSuccessFragment.viewModel.successVisible.postValue(Boolean.FALSE);
                return;
            default:
                // The typed query becomes both the email and the name of a new contact with a
                // single drive mail. That same DriveMail instance is also passed as the second
                // element of the pair.
                ShareFileFragment shareFileFragment = (ShareFileFragment) target;
                String str = shareFileFragment.query;
                Contact contactPermission = new ContactPermission();
                contactPermission.setEmail(str);
                contactPermission.setName(str);
                DriveMail driveMail = new DriveMail(0);
                driveMail.setMail(str);
                ArrayList<DriveMail> arrayList = new ArrayList<>();
                arrayList.add(driveMail);
                contactPermission.setDriveMails(arrayList);
                shareFileFragment.navigateToRecipient(new Pair<>(contactPermission, driveMail));
                return;
        }
    }
}
