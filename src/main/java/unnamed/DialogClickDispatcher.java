/*
 * Click listener whose behaviour is picked by an int mode fixed at construction, with source and
 * data cast to different types for each mode. Mode 0 passes a view holder's item to a
 * share-recipient callback. Mode 1 sends the typed password to an account view model in an async
 * task and closes the dialog. Any other mode, including 2 built from a MenuState, gives a menu
 * item to the window callback.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import cyd.boskoop.fragments.AlreadyAccountFragment;
import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.viewmodels.tools.AsyncTaskViewModel;

final public class DialogClickDispatcher implements View.OnClickListener {
    public final Object source;
    public final Object data;
    public final int mode;

    // Mode 2
    public DialogClickDispatcher(MenuState sumUp) {
        this.mode = 2;
        this.source = sumUp;
        Context context = sumUp.view.getContext();
        CharSequence pendingKeyDescription = sumUp.title;

        // The item is built once here, so every click delivers the same instance with the title
        // and context read at construction.
        MenuItemData mi = new MenuItemData();
        mi.numericModifiers = 4096;
        mi.alphabeticModifiers = 4096;
        mi.iconTintList = null;
        mi.iconTintMode = null;
        mi.hasIconTint = false;
        mi.hasIconTintMode = false;
        mi.flags = 16;

        mi.context = context;
        mi.title = pendingKeyDescription;
        this.data = mi;
    }

    /**
     * The caller must pass a source and data of the types that onClick casts to for the given
     * mode, or a click throws ClassCastException.
     */
    public DialogClickDispatcher(Object source, int mode, Object data) {
        this.mode = mode;
        this.source = source;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                ShareRecipientListener listener = (ShareRecipientListener) this.data;
                // A null listener or a null item makes the click do nothing.
                if (listener != null) {
                    Pair item = ((DualLabelViewHolder) this.source).item;
                    if (item != null) {
                        listener.callback.onItemClicked(item);
                    }
                }
                return;
            }
            case 1: {
                // Submits the entered password for the stored user, then closes the dialog
                PasswordDialog dialog = (PasswordDialog) this.source;
                DialogCallback callback = dialog.callback;
                if (callback != null) {
                    String password = ((EditText) this.data).getText().toString();
                    // Assumes the callback's host is an AlreadyAccountFragment and its value is an
                    // EncryptUser.
                    AccountViewModel viewModel = ((AlreadyAccountFragment) callback.host).viewModel;
                    EncryptUser user = (EncryptUser) callback.value;
                    char[] passwordChars = password.toCharArray();
                    viewModel.setState(0);
                    ViewModelTask task = new ViewModelTask(viewModel, user, passwordChars, 5);
                    ViewModelCallback onResult = new ViewModelCallback(8, viewModel);
                    new AsyncTaskViewModel(viewModel).execute(null, task, onResult);
                }
                // This runs even when no callback is set, so a click always closes the dialog.
                dialog.dismissDialog(false, false);
                return;
            }
            // Each mode other than 0 and 1 ends up here, so source must be a MenuState and data a
            // MenuItemData. The item is sent only when a window callback exists and the menu is
            // prepared.
            default:
                MenuState sumUp = (MenuState) this.source;
                if (sumUp.windowCallback != null && sumUp.menuPrepared) {
                    sumUp.windowCallback.onMenuItemSelected(0, (MenuItemData) this.data);
                }
        }
    }
}
