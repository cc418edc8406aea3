/*
 * Builds an alert dialog around a masked text field. When OK is pressed, its handler reads the
 * field and passes the characters to listener; Cancel only closes the dialog.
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
 * Asks the password of an exported profile file whose keys are protected; OK hands it to the
 * listener.
 */
public class PasswordDialogFragment extends DialogFragment {
    /**
     * Set by the caller before OK is pressed; when null, the entered password is dropped.
     */
    public Consumer<char[]> listener;
    public EditText passwordInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new field is built on each onCreateDialog call.
        passwordInput = new EditText(requireContext());
        // The password variation masks the typed characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint(R.string.password);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.password_dialog_title)
                .setView(passwordInput)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        // Passed as a char array; an empty field gives an empty array.
                        listener.accept(passwordInput.getText().toString().toCharArray());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
