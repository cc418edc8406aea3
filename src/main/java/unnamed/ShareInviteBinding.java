/*
 * Binds a share-invite layout to a SharedViewModel, keeping the share text equal to the Share
 * string followed by the current value of the model's contacts LiveData. Changes are tracked as
 * bits in mDirtyFlags under the object's lock. The constructor and LiveData callbacks set bits,
 * and executeBindings takes and clears them before updating the text.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.SharedViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ShareInviteBinding extends ViewDataBinding {
    /**
     * Maps view IDs to slots in the bindings array; slot 1, the share text, is not listed here.
     */
    public static final SparseIntArray sViewsWithIds;
    public final MaterialButton addGuestButton;
    public final RecyclerView contactList;
    public long mDirtyFlags;
    public final SearchView searchView;
    public final TextView shareText;
    public SharedViewModel viewModel;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.searchView, 2);
        sViewsWithIds.put(R.id.contact_list, 3);
        sViewsWithIds.put(R.id.add_guest_button, 4);
    }

    public ShareInviteBinding(View view) {
        super(null, view, 1);
        TextView textView;
        // Collects five views: slot 0 is the root coordinator layout, slot 1 the share text, and
        // slots 2 to 4 come from sViewsWithIds.
        Object[] objArr = ViewDataBinding.mapBindings(null, view, 5, null, sViewsWithIds);
        this.addGuestButton = (MaterialButton) objArr[4];
        this.contactList = (RecyclerView) objArr[3];
        this.searchView = (SearchView) objArr[2];
        textView = (TextView) objArr[1];
        this.shareText = textView;
        this.mDirtyFlags = -1;
        ((CoordinatorLayout) objArr[0]).setTag((Object) null);
        this.shareText.setTag((Object) null);
        setRootTag(view);
        synchronized (this) {
            // Bit 4 forces the first rebind: 4 & 7 is nonzero, so executeBindings sets the text
            // once even before any LiveData change.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        String str;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SharedViewModel sharedViewModel = this.viewModel;
        // Any of bits 1, 2 or 4 leads to re-reading the LiveData and re-registering it as observed
        // field 0, the single field reserved by super(null, view, 1).
        long j2 = j & 7;
        if (j2 != 0) {
            LiveData bVar = sharedViewModel != null ? sharedViewModel.contactsLiveData : null;
            updateLiveDataRegistration(0, bVar);
            if (bVar != null) {
                str = (String) bVar.getValue();
            } else {
                str = null;
            }
            str = this.shareText.getResources().getString(R.string.Share) + str;
        } else {
            str = null;
        }
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.shareText, str);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Only observed field 0 with field ID 0 marks bit 1 dirty; any other notice returns false
        // and triggers no rebind.
        if (i != 0) {
            return false;
        }
        LiveData changed = (LiveData) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
