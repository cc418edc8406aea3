/*
 * Builds an alert dialog around a single URI-typed text field. Its OK button passes the typed text
 * to the fragment's listener unchecked, even when empty, and Cancel dismisses the dialog without
 * any call.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lockystar.ariane.R;

import java.util.function.Consumer;

/**
 * Asks for the address of the Nextcloud server to connect and hands it to listener.
 */
public final class ChooserDialogFragment extends DialogFragment {
    /**
     * Set by the caller before OK is pressed; while it is null the typed address is dropped.
     */
    public Consumer listener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText urlInput = new EditText(requireContext());
        // The URI variation asks for a keyboard suited to addresses; the hint only shows while the
        // field is empty and is never part of the returned text.
        urlInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        urlInput.setHint("https://");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.nextcloud)
                .setView(urlInput)
                .setPositiveButton(R.string.ok, new DialogButtonAction(this, urlInput))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * The OK button: the address typed goes to the fragment's listener.
     */
    public static final class DialogButtonAction implements android.content.DialogInterface.OnClickListener {
        public final ChooserDialogFragment fragment;
        public final EditText urlInput;

        public DialogButtonAction(ChooserDialogFragment fragment, EditText urlInput) {
            this.fragment = fragment;
            this.urlInput = urlInput;
        }

        @Override
        public final void onClick(android.content.DialogInterface dialog, int which) {
            if (fragment.listener != null) {
                // The text is read when OK is clicked, not when the dialog is built, so the last
                // thing typed is what gets passed.
                fragment.listener.accept(urlInput.getText().toString());
            }
        }
    }
}
