package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.lockystar.ariane.R;

/**
 * Binds ChooseTenantUrlFragment's screen: the address of the Nextcloud server (urlInput), kept in
 * the ProviderHolder view model.
 */
public final class FragmentTenantUrlChooseBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.urlInput, 1);
    }

    public long dirtyFlags;
    public ProviderHolder viewModel;
    /**
     * viewModel under the name ProfileInstallerAdapter's text listener reads; set at each binding pass.
     */
    public ProviderHolder providerHolder;
    public final EditText urlInput;

    public FragmentTenantUrlChooseBinding(View root) {
        super(null, root, 0);
        Object[] bindings = mapBindings(null, root, 2, null, viewsWithIds);
        this.urlInput = (EditText) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        this.providerHolder = this.viewModel;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
