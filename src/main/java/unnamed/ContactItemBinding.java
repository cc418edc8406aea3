/*
 * Binds one contact row layout to a ContactViewModel: it watches the selected contact and the
 * status message, shows the name and message, hides the edit and delete rows for remote contacts,
 * and routes row clicks to view-model actions. Changes arrive through onFieldChange as dirty bits;
 * executeBindings takes and clears those bits under the lock, then updates only the views those
 * bits cover.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lockystar.ariane.R;

import cyd.boskoop.models.Contact;
import cyd.boskoop.viewmodels.ContactViewModel;

import java.util.ArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ContactItemBinding extends ViewDataBinding implements ContactActions {
    public final LinearLayout contactRow;
    /**
     * Bit 1 marks a contact change, 2 a message change, 8 the first full bind; bit 4 is in both
     * refresh masks, 13 and 14, so setting it refreshes both texts.
     */
    public long dirtyFlags;
    public final LinearLayout editRow;
    public final TextView nameView;
    public final ItemClickListener removeClick;
    public final LinearLayout sendRow;
    public final LinearLayout shareRow;
    public final TextView sendView;
    public final LinearLayout deleteRow;
    public final TextView detailView;
    public final ItemClickListener rowClick;
    public final ItemClickListener copyLinkClick;
    public final ItemClickListener messageClick;
    public final ItemClickListener saveClick;
    public ContactViewModel viewModel;

    public ContactItemBinding(View rootView) {
        // 2 is the number of observed LiveData slots, which onFieldChange sees as ids 0 and 1.
        super(null, rootView, 2);
        // mapBindings gathers the layout's 9 tagged views; index 0 is the root and indices 1 to 8
        // are cast below.
        Object[] bindings = mapBindings(null, rootView, 9, null, null);
        this.contactRow = (LinearLayout) bindings[6];
        this.nameView = (TextView) bindings[1];
        this.dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        this.editRow = (LinearLayout) bindings[2];
        // Clearing each tag after lookup leaves the views with no binding tag; setRootTag then
        // ties the root to this binding.
        this.editRow.setTag(null);
        this.shareRow = (LinearLayout) bindings[3];
        this.shareRow.setTag(null);
        this.detailView = (TextView) bindings[4];
        this.detailView.setTag(null);
        this.sendRow = (LinearLayout) bindings[5];
        this.sendRow.setTag(null);
        this.sendView = (TextView) bindings[7];
        this.sendView.setTag(null);
        this.deleteRow = (LinearLayout) bindings[8];
        this.deleteRow.setTag(null);
        this.contactRow.setTag(null);
        this.nameView.setTag(null);
        setRootTag(rootView);
        this.removeClick = new ItemClickListener(this, 5);
        this.saveClick = new ItemClickListener(this, 3);
        this.rowClick = new ItemClickListener(this, 4);
        this.messageClick = new ItemClickListener(this, 1);
        this.copyLinkClick = new ItemClickListener(this, 2);
        // Setting only bit 8 makes the first pass attach listeners and the send label, and bit 8
        // also falls in masks 13 and 14 so both texts are filled too.
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Taking the bits and zeroing them in one locked step means a change that lands mid-pass sets
     * fresh bits and gets its own pass instead of being lost.
     */
    @Override // androidx.databinding.a
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ContactViewModel contactViewModel = this.viewModel;
        int visibility = 0;
        String str = null;
        String str4;
        if ((15L & j) != 0) {
            long j2 = j & 13;
            String name;
            if (j2 != 0) {
                LiveData contactData = contactViewModel != null ? contactViewModel.selectedContact : null;
                // Registers this binding on the contact LiveData under slot 0, so later changes
                // reach onFieldChange with i of 0; a null source passes null.
                updateLiveDataRegistration(0, contactData);
                Contact contact = contactData != null ? (Contact) contactData.getValue() : null;
                boolean z;
                if (contact != null) {
                    name = contact.getName();
                    z = contact.isRemote();
                } else {
                    z = false;
                    name = null;
                }
                if (j2 != 0) {
                    j |= z ? 32L : 16L;
                }
                // Remote contacts hide the edit and delete rows
                if (z) {
                    // 8 is View.GONE; otherwise the rows keep 0, View.VISIBLE, from the default
                    // above.
                    visibility = 8;
                }
            } else {
                name = null;
            }
            if ((j & 14) != 0) {
                LiveData messageData = contactViewModel != null ? contactViewModel.statusMessage : null;
                // Slot 1 makes status message changes arrive in onFieldChange as i of 1.
                updateLiveDataRegistration(1, messageData);
                if (messageData != null) {
                    str = (String) messageData.getValue();
                }
            }
            // Swaps the locals so str4 ends as the status message and str as the contact name.
            str4 = str;
            str = name;
        } else {
            str4 = null;
        }
        if ((8L & j) != 0) {
            this.editRow.setOnClickListener(this.messageClick);
            this.shareRow.setOnClickListener(this.copyLinkClick);
            this.sendRow.setOnClickListener(this.saveClick);
            TextView textView2 = this.sendView;
            // The send label is the two strings joined by one space, set once on the first pass.
            TextViewBindingAdapter.setText(textView2, textView2.getResources().getString(R.string.send) + " " + this.sendView.getResources().getString(R.string.via));
            this.deleteRow.setOnClickListener(this.removeClick);
            this.contactRow.setOnClickListener(this.rowClick);
        }
        if ((13L & j) != 0) {
            this.editRow.setVisibility(visibility);
            this.deleteRow.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.nameView, str);
        }
        if ((j & 14) != 0) {
            TextViewBindingAdapter.setText(this.detailView, str4);
        }
    }

    @Override // androidx.databinding.a
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Only a whole-value change, i2 of 0, on slot 0 or 1 sets a dirty bit and returns true; any
     * other combination returns false.
     */
    @Override // androidx.databinding.a
    public final boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            if (i == 1) {
                // the cast checks the observed field's type
                LiveData liveValue = (LiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                        return true;
                    }
                }
            }
        } else {
            // the cast checks the observed field's type
            LiveData liveData = (LiveData) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every case does nothing when viewModel is null.
     */
    @Override
    public final void onAction(int actionId) {
        switch (actionId) {
            case 1:
                ContactViewModel contactViewModel = this.viewModel;
                if (contactViewModel != null) {
                    contactViewModel.editRequest.setValue((Contact) contactViewModel.selectedContact.getValue());
                    return;
                }
                return;
            case 2:
                ContactViewModel contactViewModel2 = this.viewModel;
                if (contactViewModel2 != null) {
                    Context context2 = contactViewModel2.context;
                    ArrayList arrayList = new ArrayList();
                    arrayList.add((Contact) contactViewModel2.selectedContact.getValue());
                    // The single selected contact is encoded as a one-element list; its Base64
                    // form becomes the data value at the end of the link.
                    byte[] contactToByteArray = contactViewModel2.contactCodec.contactToByteArray(arrayList);
                    String str = "https://contacts.example/pages/redirect_to_app.html?#action=ImportContact&data="
                            + new String(Base64.encode(contactToByteArray, 0));
                    ((ClipboardManager) context2.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label", str));
                    // Setting statusMessage fires slot 1, so the confirmation text shows up in
                    // detailView on the next pass.
                    contactViewModel2.statusMessage.setValue(context2.getResources().getString(R.string.link_copied));
                    return;
                }
                return;
            case 3:
                ContactViewModel contactViewModel3 = this.viewModel;
                if (contactViewModel3 != null) {
                    contactViewModel3.sendContact((Contact) contactViewModel3.selectedContact.getValue());
                    // Hiding the actions follows the send, so they close only after sendContact
                    // returns.
                    contactViewModel3.actionsVisible.setValue(Boolean.FALSE);
                    return;
                }
                return;
            case 4:
                ContactViewModel contactViewModel4 = this.viewModel;
                if (contactViewModel4 != null) {
                    contactViewModel4.selectContact((Contact) contactViewModel4.selectedContact.getValue());
                    contactViewModel4.actionsVisible.setValue(Boolean.FALSE);
                    return;
                }
                return;
            case 5:
                ContactViewModel contactViewModel5 = this.viewModel;
                if (contactViewModel5 != null) {
                    // Actions are hidden before the delete flag is raised.
                    contactViewModel5.actionsVisible.setValue(Boolean.FALSE);
                    contactViewModel5.deleteRequested.setValue(Boolean.TRUE);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
