/*
 * Builds an alert dialog with a fixed confirm message, an OK button wired to
 * AlertDialogBuilderAction, and a Cancel button with no listener. positiveAction is read only when
 * OK is pressed, so it may be set any time before the click.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lockystar.ariane.R;

/**
 * A confirmation: OK runs positiveAction (when set), both buttons close it.
 */
public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * When this is left null, OK only closes the dialog.
     */
    public Runnable positiveAction;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilderAction ok = new AlertDialogBuilderAction(this);
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.confirm)
                .setPositiveButton(R.string.ok, ok)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * The OK button of the confirmation.
     */
    public static final class AlertDialogBuilderAction implements android.content.DialogInterface.OnClickListener {
        public final ConfirmDialogFragment fragment;

        public AlertDialogBuilderAction(ConfirmDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(android.content.DialogInterface dialog, int which) {
            // The null check turns an unset action into a plain dismissal instead of a
            // NullPointerException.
            if (fragment.positiveAction != null) {
                fragment.positiveAction.run();
            }
        }
    }
}
