/*
 * Holds the five views of a contact row and copies the contact's name, email and phone number into
 * three text views when executeBindings runs. dirtyFlags is guarded by the binding's own lock. The
 * constructor marks a first pass and requests a rebind, so the views are filled once even if no
 * contact is ever set.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cyd.boskoop.models.Contact;

/**
 * Binds a Contact to a row of the share-by-app list: name, email and phone number. The email and
 * number views stay hidden until the adapter shows them for the selected contact. Dirty bits:
 * 1 contact, 2 first pass.
 */
public final class ShareAppContactListBinding extends ViewDataBinding {
    public long dirtyFlags;
    public final TextView avatarView;
    public final TextView nameView;
    public final TextView emailView;
    public final TextView numberView;
    public Contact contact;

    public ShareAppContactListBinding(View root) {
        super(null, root, 0);
        Object[] bindings = mapBindings(null, root, 5, null, null);
        this.avatarView = (TextView) bindings[1];
        this.nameView = (TextView) bindings[2];
        this.emailView = (TextView) bindings[3];
        this.numberView = (TextView) bindings[4];
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        this.emailView.setTag(null);
        this.numberView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a flag that another
            // thread sets after this point triggers a later pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Contact contact = this.contact;
        // Mask 3 lets either bit through. With a null contact the three views get null text, so a
        // reused row is emptied. avatarView is never written here.
        if ((3L & flags) != 0) {
            TextViewBindingAdapter.setText(this.nameView, contact != null ? contact.getName() : null);
            TextViewBindingAdapter.setText(this.emailView, contact != null ? contact.getEmail() : null);
            TextViewBindingAdapter.setText(this.numberView, contact != null ? contact.getPhoneNumber() : null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this path never marks the binding dirty.
        return false;
    }
}
