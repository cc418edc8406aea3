/*
 * Binds the new-password step of account recovery: two password fields are copied into the form,
 * and a button calls updatePassword. On the first executeBindings pass it installs one text
 * watcher per field. These watchers write password and passwordConfirmation of the KeyData in
 * formLiveData, and the button gets callback 1. Nothing in this binding compares the two values.
 * It observes no fields, and setViewModel only raises bit 1, so passes after the first do no work.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.RecoverAccountViewModel;

/**
 * Binding of fragment_recover_account_password: the new password and its confirmation, bound both
 * ways to the form, and the button that sets it.
 */
public class FragmentRecoverAccountPasswordBinding extends ViewDataBinding implements ContactActions {
    /**
     * Slot of each view of the layout that the binding keeps; slot 0 is the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final TextInputLayout passwordLayout;
    public final TextInputEditText passwordEdit;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputEditText confirmPasswordEdit;
    public final MaterialButton recoverButton;
    public RecoverAccountViewModel viewModel;
    /**
     * -1 marks the first pass; it becomes 0 after that pass and at most 1 afterwards.
     */
    public long dirtyFlags = -1L;
    public final ItemClickListener callback1;

    static {
        VIEWS_WITH_IDS.put(R.id.newPasswordLayout, 1);
        VIEWS_WITH_IDS.put(R.id.newPasswordEdit, 2);
        VIEWS_WITH_IDS.put(R.id.newPasswordConfirmLayout, 3);
        VIEWS_WITH_IDS.put(R.id.newPasswordConfirmEdit, 4);
        VIEWS_WITH_IDS.put(R.id.recoverAccount, 5);
    }

    public FragmentRecoverAccountPasswordBinding(View root) {
        // The array has 6 slots: the root and the five ids mapped above.
        this(root, mapBindings(null, root, 6, null, VIEWS_WITH_IDS));
    }

    private FragmentRecoverAccountPasswordBinding(View root, Object[] views) {
        super(null, root, 0);
        this.passwordLayout = (TextInputLayout) views[1];
        this.passwordEdit = (TextInputEditText) views[2];
        this.confirmPasswordLayout = (TextInputLayout) views[3];
        this.confirmPasswordEdit = (TextInputEditText) views[4];
        this.recoverButton = (MaterialButton) views[5];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        // The 1 matches the only case onAction handles.
        this.callback1 = new ItemClickListener(this, 1);
        requestRebind();
    }

    public final void setViewModel(RecoverAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Notifies property id 11, as the e-mail step does, before the pass is scheduled.
        notifyPropertyChanged(11);
        requestRebind();
    }

    /**
     * The first pass attaches the listeners and the two-way bindings of the form fields.
     */
    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Both watchers and the button listener are installed only on this first pass; they reach
        // the model through the viewModel field at event time.
        if (flags == -1L) {
            TextViewBindingAdapter.setTextWatcher(passwordEdit, null, null, null, new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Each keystroke overwrites password in the shared KeyData in place, so
                    // observers of formLiveData see no new value.
                    if (viewModel != null) {
                        ((KeyData) viewModel.formLiveData.getValue()).password = TextViewBindingAdapter.getTextString(passwordEdit);
                    }
                }
            });
            TextViewBindingAdapter.setTextWatcher(confirmPasswordEdit, null, null, null, new InverseBindingListener() {
                @Override
                public void onChange() {
                    // This writes the confirmation to its own member, independent of the first
                    // field.
                    if (viewModel != null) {
                        ((KeyData) viewModel.formLiveData.getValue()).passwordConfirmation = TextViewBindingAdapter.getTextString(confirmPasswordEdit);
                    }
                }
            });
            recoverButton.setOnClickListener(callback1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing marks this binding dirty.
        return false;
    }

    @Override
    public final void onAction(int id) {
        // Clicks before setViewModel are dropped.
        if (viewModel == null) {
            return;
        }
        switch (id) {
            case 1:
                // The view model takes the values from its form; this binding passes no arguments.
                viewModel.updatePassword();
                return;
        }
    }
}
