/*
 * Forwards a click to the owner's onAction with the fixed id given at construction, so one
 * ContactActions can serve several views.
 */
package unnamed;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ContactActions owner;
    public final int position;

    public ItemClickListener(ContactActions contactActions, int position) {
        this.owner = contactActions;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.onAction(this.position);
    }
}
