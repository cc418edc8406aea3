/*
 * Observes profile live data for one EditText, and kind chooses what it does. Kind 0 takes a
 * picked phone number string, copies a non-empty value into the field and then resets the picked
 * value to an empty string. Any other kind takes a Boolean and, when it is true, shows the
 * phone-number error on the field.
 */
package unnamed;

import android.widget.EditText;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.UpdateProfilFragment;
import androidx.lifecycle.Observer;

public final class ProfileFieldCallback implements Observer {
    public final int kind;
    public final UpdateProfilFragment fragment;
    public final EditText inputField;

    public ProfileFieldCallback(UpdateProfilFragment updateProfilFragment, EditText editText, int kind) {
        this.kind = kind;
        this.fragment = updateProfilFragment;
        this.inputField = editText;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        EditText editText = this.inputField;
        UpdateProfilFragment updateProfilFragment = this.fragment;
        switch (kind) {
            case 0:
                String str = (String) obj;
                // Setting pickedPhone to "" fires this observer again, and this length check makes
                // that second call do nothing.
                if (str.length() > 0) {
                    editText.setText(str);
                    updateProfilFragment.profilViewModel.pickedPhone.setValue("");
                    break;
                }
                break;
            default:
                if (((Boolean) obj).booleanValue()) {
                    editText.setError(updateProfilFragment.getString(R.string.errorNumberPhone));
                    break;
                }
                break;
        }
    }
}
