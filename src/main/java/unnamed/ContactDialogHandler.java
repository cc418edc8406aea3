/*
 * Reacts to LiveData changes for a contact screen, with the action index fixed at construction
 * choosing which reaction runs. The host supplies the fragment, the two bottom sheet dialogs and
 * the view model the reactions use. Event-style values are reset in the view model after handling.
 * Resetting to FALSE or null fires onChanged again, and the guard in each case then does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.ContactFragment;
import cyd.boskoop.models.Contact;

import java.util.Locale;
import androidx.lifecycle.Observer;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

public final class ContactDialogHandler implements Observer
{
    public final int action;
    public final ContactFragmentHelper host;

    public ContactDialogHandler(final ContactFragmentHelper host, final int action)
    {
        this.action = action;
        this.host = host;
    }


    @Override
    public final void onChanged(final Object value)
    {

        // Each value must have the type its case casts to; the Boolean cases other than case 7
        // also need a non-null value, since unboxing null throws.
        switch (this.action)
        {
            case 0 :
            {
                final Boolean dialogClose = (Boolean) value;

                if (dialogClose)
                {
                    this.host.bottomSheetDialog.dismiss();
                    // Resetting to FALSE keeps the same close request from dismissing the sheet
                    // again when observation restarts.
                    this.host.viewModel.dismissDialog.setValue(Boolean.FALSE);
                }

                break;
            }

            case 1 :
            {
                final Boolean deleteDone = (Boolean) value;

                if (deleteDone)
                {
                    final ContactFragment fragment = this.host.fragment;
                    // Duration 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(fragment.requireView(), fragment.getContext().getResources().getString(R.string.deleteContact), 0).show();
                    this.host.viewModel.contactDeleted.setValue(Boolean.FALSE);
                }

                break;
            }

            case 2 :
            {
                final Boolean loading = (Boolean) value;
                final BottomSheetDialog loadingDialog = this.host.optionsBottomSheetDialog;

                // Loading is a state, not an event, so it is not reset: true shows the options
                // sheet and false hides it.
                if (loading)
                {
                    loadingDialog.show();
                }
                else
                {
                    loadingDialog.dismiss();
                }

                break;
            }

            case 3 :
            {
                final Boolean toDelete = (Boolean) value;
                final ContactFragment fragment = this.host.fragment;

                if (toDelete)
                {
                    // A contact must already be selected; its name and email form the message,
                    // e.g. "… : \n\nName\nemail".
                    final Contact contact = (Contact) this.host.viewModel.selectedContact.getValue();
                    final AlertDialogBuilder confirmDialog = new AlertDialogBuilder(fragment.getContext());
                    confirmDialog.title = fragment.getContext().getString(R.string.deleteOneContact);
                    confirmDialog.message = fragment.getContext().getString(R.string.youAreAboutToDeleteContact) + " : \n\n" + contact.getName()
                            + "\n" + contact.getEmail();
                    final String deleteText = fragment.getContext().getString(R.string.Delete);
                    // Action 0 goes on the Delete button and action 1 on Cancel, both bound to the
                    // same host.
                    final ContactDialogClickListener deleteListener = new ContactDialogClickListener(this.host, 0);
                    confirmDialog.positiveText = deleteText;
                    confirmDialog.positiveAction = deleteListener;
                    final String cancelText = fragment.getContext().getString(R.string.cancel);
                    final ContactDialogClickListener cancelListener = new ContactDialogClickListener(this.host, 1);
                    confirmDialog.negativeText = cancelText;
                    confirmDialog.negativeAction = cancelListener;
                    confirmDialog.show();
                }

                break;
            }

            case 4 :
            {
                // The value carries nothing; any emission opens the system document picker for any
                // openable file type.
                final Void importRequest = (Void) value;
                final ContactFragment fragment = this.host.fragment;

                final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                fragment.importLauncher.launch(intent);

                break;
            }

            case 5 :
            {
                final Uri shareUri = (Uri) value;

                if (shareUri != null)
                {
                    final ContactFragment fragment = this.host.fragment;
                    final Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("application/json");
                    intent.putExtra("android.intent.extra.STREAM", shareUri);
                    // FLAG_GRANT_READ_URI_PERMISSION
                    intent.addFlags(1);
                    fragment.startActivity(Intent.createChooser(intent, "Partager ce contact"));
                    // Clearing the URI makes the next onChanged see null and skip, so the share
                    // sheet opens once per URI.
                    fragment.viewModel.shareUri.setValue(null);
                }

                break;
            }

            case 6 :
            {
                final Contact contact = (Contact) value;

                if (contact != null)
                {
                    final ContactFragment fragment = this.host.fragment;
                    final Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("application/json");
                    // The suggested file name drops spaces and lowercases with the device locale:
                    // a contact named "My Contact" gives "contact_mycontact.cydc".
                    intent.putExtra("android.intent.extra.TITLE",
                            "contact_" + contact.getName().replace(" ", "").toLowerCase(Locale.getDefault())
                            + ".cydc");
                    fragment.exportLauncher.launch(intent);
                }

                break;
            }

            case 7 :
            {
                final Boolean saveDone = (Boolean) value;

                // Three states: null means no pending result, true shows the saved message and
                // false shows the error message.
                if (saveDone != null)
                {
                    final boolean saved = saveDone;
                    final ContactFragment fragment = this.host.fragment;

                    if (saved)
                    {
                        Snackbar.make(fragment.requireView(), fragment.getContext().getResources().getString(R.string.contactSave), 0).show();
                    }
                    else
                    {
                        Snackbar.make(fragment.requireView(), fragment.getContext().getResources().getString(R.string.errorContactSave), 0).show();
                    }

                    this.host.viewModel.contactSaved.setValue(null);
                }

                break;
            }

            // Any action outside 0 to 7 opens the main bottom sheet and clears the show request.
            default :
            {
                final Boolean dialogOpen = (Boolean) value;

                if (dialogOpen)
                {
                    this.host.bottomSheetDialog.show();
                    this.host.viewModel.showDialog.setValue(Boolean.FALSE);
                }

                break;
            }
        }
    }
}
