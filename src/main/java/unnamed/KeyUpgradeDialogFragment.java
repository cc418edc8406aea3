/*
 * Builds a cancelable AlertDialog proposing a key upgrade. It reads the matching KeyUpgrade items
 * from the activity's KeyUpgradeViewModel and shows each one's title and message as one text
 * block. The submit button gets the password field, its layout, the view model and kind 1. The
 * later button is handled by ClickAction with kind 4.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cyd.boskoop.viewmodels.KeyUpgradeViewModel;

import java.util.ArrayList;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;

public class KeyUpgradeDialogFragment extends DialogFragment
{
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity is the owner, so this instance is shared with the activity and any fragment
        // that scopes it the same way.
        final KeyUpgradeViewModel keyUpgradeViewModel = (KeyUpgradeViewModel)new ViewModelProvider(this.requireActivity()).get(KeyUpgradeViewModel.class);
        // Inflated with a null parent, as for dialog content, so layout params on the XML root are
        // not applied.
        final View inflate = this.requireActivity().getLayoutInflater().inflate(com.lockystar.ariane.R.layout.dialog_generate_kyber_key, null);
        ((TextView)inflate.findViewById(com.lockystar.ariane.R.id.generateKyberKeyTitle)).setText(com.lockystar.ariane.R.string.key_upgrade_proposal_title);
        final TextView textView = (TextView)inflate.findViewById(com.lockystar.ariane.R.id.generateKyberKeyMessage);
        final StringBuilder sb = new StringBuilder();
        final ArrayList matchingItems = keyUpgradeViewModel.matchingItems;
        final int size = matchingItems.size();
        int i = 0;
        while (i < size) {
            final Object item = matchingItems.get(i);
            i++;
            final KeyUpgrade notice = (KeyUpgrade)item;
            // A blank line separates entries: two items give "T1\nM1\n\nT2\nM2". An empty list
            // leaves the message empty.
            if (sb.length() > 0) {
                sb.append("\n\n");
            }
            sb.append(notice.getTitle());
            sb.append("\n");
            sb.append(notice.getMessage());
        }
        textView.setText(sb.toString());
        final TextInputLayout textInputLayout = (TextInputLayout)inflate.findViewById(com.lockystar.ariane.R.id.generateKyberKeyPasswordLayout);
        final TextInputEditText textInputEditText = (TextInputEditText)inflate.findViewById(com.lockystar.ariane.R.id.generateKyberKeyPassword);
        ((MaterialButton)inflate.findViewById(com.lockystar.ariane.R.id.generateKyberKeyButton)).setOnClickListener(new KeySubmitClickListener(this, textInputEditText, textInputLayout, keyUpgradeViewModel, 1));
        ((MaterialButton)inflate.findViewById(com.lockystar.ariane.R.id.generateKyberKeyLaterButton)).setOnClickListener(new ClickAction(4, this));
        final AlertDialog create = new AlertDialog.Builder(this.requireContext()).create();
        create.setView(inflate);
        // Cancelable, so the back key dismisses the dialog without either button.
        create.setCancelable(true);
        return create;
    }
}
