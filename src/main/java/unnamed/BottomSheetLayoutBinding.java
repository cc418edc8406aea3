package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cyd.boskoop.viewmodels.ContactViewModel;

/**
 * Binds the add sheet of the contact list to a ContactViewModel: its rows create a contact (id 1)
 * or import one from a file (id 2). Dirty bits: 2 view model, 4 first pass.
 */
public final class BottomSheetLayoutBinding extends ViewDataBinding implements ContactActions {
    public long dirtyFlags;
    public final LinearLayout createRow;
    public final LinearLayout importRow;
    public final ItemClickListener createClick;
    public final ItemClickListener importClick;
    public ContactViewModel viewModel;

    public BottomSheetLayoutBinding(View root) {
        super(null, root, 0);
        Object[] bindings = mapBindings(null, root, 3, null, null);
        this.createRow = (LinearLayout) bindings[1];
        this.importRow = (LinearLayout) bindings[2];
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.createRow.setTag(null);
        this.importRow.setTag(null);
        setRootTag(root);
        this.createClick = new ItemClickListener(this, 1);
        this.importClick = new ItemClickListener(this, 2);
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
        // The listeners read the view model when clicked, so they are set once.
        if ((4L & flags) != 0) {
            this.createRow.setOnClickListener(this.createClick);
            this.importRow.setOnClickListener(this.importClick);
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
        return false;
    }

    /**
     * Does nothing while viewModel is null.
     */
    @Override
    public final void onAction(int actionId) {
        ContactViewModel vm = this.viewModel;
        if (vm == null) {
            return;
        }
        switch (actionId) {
            case 1:
                vm.createContact();
                break;
            case 2:
                vm.requestImport();
                break;
        }
    }
}
