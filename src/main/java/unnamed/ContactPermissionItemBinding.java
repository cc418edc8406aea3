/*
 * Binds one contact-permission row: it pulls the row's views out of the inflated layout, shows a
 * label and the contact's name, and attaches a click listener to the action icon. After label or
 * permission changes, a rebind is expected; dirtyFlags records which parts changed, and
 * executeBindings consumes them under the object's lock. onAction removes the row's permission
 * from the view model's list and marks the model as modified.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.lockystar.ariane.R;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.ContactPermission;
import cyd.boskoop.viewmodels.RecipientViewModel;

import java.util.ArrayList;
import java.util.Collection;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ContactPermissionItemBinding extends ViewDataBinding implements ContactActions {
    public static final SparseIntArray ID_MAP;
    public final MaterialButton         lectureButton;
    public final MaterialButton         modificationButton;
    public final TextView               avatarView;
    public final TextView               labelView;
    public final TextView               nameView;
    public final ImageView              actionIcon;
    public final TextView               buttonText;
    public final MaterialButtonToggleGroup toggleGroup;
    public         long                 dirtyFlags;
    public         String               label;
    public ContactPermission            permission;
    public RecipientViewModel           viewModel;
    public final ItemClickListener                     clickListener;

    static {
        ID_MAP = new SparseIntArray();

        // Each view id maps to its slot in the array that mapBindings returns and the constructor
        // reads. Slots 0 to 3 are not listed here, and the array has 9 slots in all.
        ID_MAP.put(R.id.contact_avatar, 4);
        ID_MAP.put(R.id.toggleGroup, 5);
        ID_MAP.put(R.id.btnLecture, 6);
        ID_MAP.put(R.id.btnModification, 7);
        ID_MAP.put(R.id.materialButtonText, 8);
    }

    public ContactPermissionItemBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 9, null, ID_MAP));
    }

    private ContactPermissionItemBinding(View root, Object[] os) {
        super(null, root, 0);

        lectureButton       = (MaterialButton) os[6];
        modificationButton  = (MaterialButton) os[7];
        avatarView          = (TextView) os[4];
        labelView           = (TextView) os[2];
        nameView            = (TextView) os[1];
        actionIcon          = (ImageView) os[3];
        buttonText          = (TextView) os[8];
        toggleGroup         = (MaterialButtonToggleGroup) os[5];
        dirtyFlags          = -1L;
        // Tags are cleared once the views have been mapped, and the root tag is set next.
        labelView.setTag(null);
        nameView.setTag(null);
        actionIcon.setTag(null);
        ((LinearLayout)os[0]).setTag(null);
        setRootTag(root);
        clickListener = new ItemClickListener(this,1);
        synchronized (this) {
            // Bit 8 is tested by all three checks in executeBindings, so the first pass sets both
            // texts and the click listener.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void onAction(int id) {
        ContactPermission Contact   = permission;
        RecipientViewModel viewModel        = this.viewModel;

        if (viewModel != null) {
            MutableLiveData liveData = viewModel.contactListLiveData;
            ArrayList diff      = viewModel.removedPermissions;

            // The check keeps removedPermissions free of duplicates when the same row is acted on
            // twice.
            if (!diff.contains(Contact)) diff.add(Contact);
            // A fresh copy is posted instead of editing the list in place, so observers get a new
            // value. The live data must already hold a list, since the copy constructor rejects
            // null.
            ArrayList<ContactPermission> contacts = new ArrayList<>((Collection) liveData.getValue());
            contacts.remove(Contact);
            liveData.setValue(contacts);
            viewModel.modified.setValue(true);
        }
    }

    @Override
    public final void executeBindings() {
        long   dirtyFlags;
        String label;
        String name;
        Contact contact;
        synchronized (this) {
            // Flags are read and cleared in one locked step, so bits set while bindings run are
            // kept for the next pass.
            dirtyFlags          = this.dirtyFlags;
            this.dirtyFlags     = 0;
        }
        label               = this.label;
        contact             = this.permission;
        // Bit 1 means the label changed, bit 2 means the permission changed, and bit 8 means a
        // full rebind. Flags of 2 update only the name text, while 8 updates both texts and the
        // listener.
        boolean dirty9L = (dirtyFlags & 9L) != 0;
        boolean dirtyaL = (dirtyFlags & 0xaL) != 0;
        boolean dirty8L = (dirtyFlags & 8L) != 0;
        if ((dirtyFlags & 0xaL) != 0) {
            if (contact != null) {
                name = contact.getName();
            } else {
                name = null;
            }
        } else {
            name = null;
        }
        // BINDINGS
        if (dirty9L)    TextViewBindingAdapter.setText(labelView, label);
        if (dirtyaL)    TextViewBindingAdapter.setText(nameView, name);
        if (dirty8L)    actionIcon.setOnClickListener(clickListener);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int id, Object object, int row) {
        // No observable fields are watched, so no change is ever reported.
        return false;
    }
}
