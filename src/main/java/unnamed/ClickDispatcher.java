/*
 * Click listener for a ConfirmDialogFragment's buttons, with kind choosing what a click does.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener
{
    public final int kind;
    public final ConfirmDialogFragment owner;
    
    public ClickDispatcher(final ConfirmDialogFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        final ConfirmDialogFragment owner = this.owner;
        switch (kind) {
            case 0: {
                // Kind 0 closes the dialog and then runs the positive action from owner.options.
                // Every other kind only closes it.
                owner.closeDialog(false, false);
                owner.options.positiveAction.perform();
                return;
            }
            default: {
                owner.closeDialog(false, false);
                return;
            }
        }
    }
}
