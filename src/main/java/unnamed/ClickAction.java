/*
 * Routes a view click to one of several actions chosen by the integer kind given at construction,
 * casting the stored target to the type that kind expects. Kinds 1, 2, 4, 5 and 7 show a popup
 * under the view, pop a navigation back stack, dismiss a dialog fragment, start SignUpActivity
 * from a login fragment, or call filterUpgrades on a view model. Every other kind treats the
 * target as a ShareFileFragment and turns its query into a new recipient. A kind paired with a
 * target of another type fails with ClassCastException only when the click happens.
 */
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

public final class ClickAction implements View.OnClickListener {
    /**
     * Selects the branch in onClick and must agree with the runtime type of target, since each
     * branch casts without checking.
     */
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
            case 1:
                ((PopupWindow) target).showAsDropDown(view);
                return;
            case 2:
                ((NavController) target).popBackStack();
                return;
            case 4:
                ((KeyUpgradeDialogFragment) target).dismiss();
                return;
            case 5:
                Fragment loginFragment = (LoginFragment) target;
                // Uses the login fragment's context and starts the activity through the fragment,
                // tagging the intent with start_fragment set to recover_account.
                Intent intent = new Intent(loginFragment.getContext(), SignUpActivity.class);
                intent.putExtra("start_fragment", "recover_account");
                loginFragment.startActivity(intent);
                return;
            case 7:
                KeyUpgradeViewModel keyUpgradeViewModel = (KeyUpgradeViewModel) target;
                int defaultValue = ProfilFragment.DEFAULT_VALUE;
                keyUpgradeViewModel.filterUpgrades();
                return;
            default:
                ShareFileFragment shareFileFragment = (ShareFileFragment) target;
                String str = shareFileFragment.query;
                // The raw query serves as email, name and the single drive mail, so a recipient
                // can be built from typed text with no saved contact; the same DriveMail object
                // sits in the contact's list and in the second half of the pair.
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
