/*
 * Binds no expression. executeBindings only clears the dirty flags, so the rebind requested by the
 * constructor leaves the binding with nothing pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import cyd.boskoop.viewmodels.BridgeServerViewModel;

/**
 * Binding of fragment_bridge_server_start, the page shown while this device waits for the one that
 * receives the profile. It binds no view.
 */
public class FragmentBridgeServerStartBinding extends ViewDataBinding {
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public BridgeServerViewModel viewModel;
    /**
     * Only the constructor sets a bit (2); any nonzero value reports pending bindings until
     * executeBindings runs.
     */
    public long dirtyFlags;

    public FragmentBridgeServerStartBinding(View root) {
        super(null, root, 0);
        // Only the root is mapped, and its tag is cleared before setRootTag.
        Object[] bindings = mapBindings(null, root, 1, null, VIEWS_WITH_IDS);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can mark this binding dirty.
        return false;
    }
}
