/*
 * View lookup that searches the parent container while it is attached and otherwise falls back to
 * the dialog's views.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogViewFinder extends CompatHelper {
    public final DialogHost dialogOwner;
    public final ViewContainer parentFinder;

    public DialogViewFinder(DialogHost dialogHost, ViewContainer viewContainer) {
        this.dialogOwner = dialogHost;
        this.parentFinder = viewContainer;
    }

    @Override
    public final View findViewByIdInternal(int i) {
        ViewContainer container = this.parentFinder;
        if (container.isAttachedToScreen()) {
            return container.findViewByIdInternal(i);
        }
        // When the parent is not attached and no dialog exists yet, the lookup yields null.
        Dialog dialog = this.dialogOwner.dialog;
        if (dialog != null) {
            return dialog.findViewById(i);
        }
        return null;
    }

    @Override
    public final boolean isAttachedToScreen() {
        // Reports attached when either the parent is attached or the dialog has been created,
        // matching the two places findViewByIdInternal searches.
        return this.parentFinder.isAttachedToScreen() || this.dialogOwner.dialogCreated;
    }
}
