/*
 * Binds the share-by-app screen's search field, contact list and progress view, and drives the
 * progress view's visibility from SharedbyAppViewModel.statusLiveData. The constructor maps four
 * views through viewsWithIds, sets the first-pass bit 4 and requests a rebind. When the observed
 * LiveData (local id 0) changes, onFieldChange sets bit 2. executeBindings then re-reads the
 * status and shows or hides the progress view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.SharedbyAppViewModel;

/**
 * Binds ShareFileByAppFragment's screen: the contact search (searchView), the contacts
 * (recyclerView) and the progress shown while the copy for the picked contact is made
 * (progressLayout, shown while SharedbyAppViewModel.statusLiveData is true). Dirty bits: 1 view
 * model, 2 statusLiveData, 4 first pass.
 */
public final class FragmentShareFilebyappBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so the
     * array size passed is 4.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.searchView, 1);
        viewsWithIds.put(R.id.contact_list, 2);
        viewsWithIds.put(R.id.progressBar, 3);
    }

    public long dirtyFlags;
    public SharedbyAppViewModel viewModel;
    public final SearchView searchView;
    public final RecyclerView recyclerView;
    public final ViewHolderRef progressLayout;

    public FragmentShareFilebyappBinding(View root) {
        super(null, root, 1);
        Object[] bindings = mapBindings(null, root, 4, null, viewsWithIds);
        this.searchView = (SearchView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        // The progress view is reached through ViewHolderRef.rootView rather than as a plain view
        // field.
        this.progressLayout = new ViewHolderRef((View) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mask 7 covers all three bits, so any pending change, the first pass included, redoes
        // this one block.
        if ((flags & 7L) != 0) {
            androidx.lifecycle.LiveData status = this.viewModel == null ? null : this.viewModel.statusLiveData;
            updateLiveDataRegistration(0, status);
            // safeUnbox turns a null status, including one from a missing view model, into false.
            // The progress view is then GONE, so it takes no space, rather than INVISIBLE.
            boolean busy = safeUnbox(status == null ? null : (Boolean) status.getValue());
            this.progressLayout.rootView.setVisibility(busy ? View.VISIBLE : View.GONE);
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
        // Slot 0 is the only LiveData registered, so any other slot or a property-level fieldId is
        // ignored and returns false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * A view of the screen held by its root view.
     */
    public static final class ViewHolderRef {
        public final View rootView;

        public ViewHolderRef(View rootView) {
            this.rootView = rootView;
        }
    }
}
