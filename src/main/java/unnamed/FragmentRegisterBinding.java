/*
 * Binds the registration form: five text fields are copied into the KeyData held by the
 * RegisterViewModel's formLiveData, and the submit button calls register. The first
 * executeBindings pass installs one watcher per field, each writing one KeyData member from its
 * own edit, and then attaches callback 1. The checkbox and terms link are mapped but get no
 * binding or listener here. The class has no setter for viewModel, so the watchers and onAction do
 * nothing until the field is assigned from outside.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.RegisterViewModel;

/**
 * Binding of fragment_register: the form of a new account, bound both ways to the view model's
 * KeyData, the terms checkbox and link, and the submit button that creates the profile.
 */
public class FragmentRegisterBinding extends ViewDataBinding implements ContactActions {
    /**
     * Slot of each view of the layout that the binding keeps; slot 0 is the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final TextInputLayout emailLayout;
    public final TextInputEditText emailEdit;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText passwordEdit;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputEditText confirmPasswordEdit;
    public final TextInputLayout nameLayout;
    public final TextInputEditText nameEdit;
    public final TextInputLayout phoneLayout;
    public final TextInputEditText phoneEdit;
    public final CheckBox checkbox;
    public final TextView cguLink;
    public final MaterialButton submitButton;
    public RegisterViewModel viewModel;
    /**
     * -1 marks the first pass; executeBindings resets it to 0, and nothing in this class raises it
     * again.
     */
    public long dirtyFlags = -1L;
    public final ItemClickListener callback1;

    static {
        VIEWS_WITH_IDS.put(R.id.emailLayout, 1);
        VIEWS_WITH_IDS.put(R.id.emailEdit, 2);
        VIEWS_WITH_IDS.put(R.id.passwordLayout, 3);
        VIEWS_WITH_IDS.put(R.id.passwordEdit, 4);
        VIEWS_WITH_IDS.put(R.id.confirmPasswordLayout, 5);
        VIEWS_WITH_IDS.put(R.id.confirmPasswordEdit, 6);
        VIEWS_WITH_IDS.put(R.id.nameLayout, 7);
        VIEWS_WITH_IDS.put(R.id.nameEdit, 8);
        VIEWS_WITH_IDS.put(R.id.phoneLayout, 9);
        VIEWS_WITH_IDS.put(R.id.phoneEdit, 10);
        VIEWS_WITH_IDS.put(R.id.cguCheckbox, 11);
        VIEWS_WITH_IDS.put(R.id.cguLink, 12);
        VIEWS_WITH_IDS.put(R.id.submitButton, 13);
    }

    public FragmentRegisterBinding(View root) {
        // The array has 14 slots: the root and the thirteen ids mapped above.
        this(root, mapBindings(null, root, 14, null, VIEWS_WITH_IDS));
    }

    private FragmentRegisterBinding(View root, Object[] views) {
        super(null, root, 0);
        this.emailLayout = (TextInputLayout) views[1];
        this.emailEdit = (TextInputEditText) views[2];
        this.passwordLayout = (TextInputLayout) views[3];
        this.passwordEdit = (TextInputEditText) views[4];
        this.confirmPasswordLayout = (TextInputLayout) views[5];
        this.confirmPasswordEdit = (TextInputEditText) views[6];
        this.nameLayout = (TextInputLayout) views[7];
        this.nameEdit = (TextInputEditText) views[8];
        this.phoneLayout = (TextInputLayout) views[9];
        this.phoneEdit = (TextInputEditText) views[10];
        this.checkbox = (CheckBox) views[11];
        this.cguLink = (TextView) views[12];
        this.submitButton = (MaterialButton) views[13];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        // The 1 matches the only case in onAction.
        this.callback1 = new ItemClickListener(this, 1);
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
        // All five watchers and the submit listener are set up only on this first pass.
        if (flags == -1L) {
            TextViewBindingAdapter.setTextWatcher(emailEdit, null, null, null, new InverseBindingListener() {
                @Override
                public void onChange() {
                    // The KeyData is changed in place instead of through setValue, so
                    // formLiveData's observers are not notified on each keystroke.
                    if (viewModel != null) {
                        ((KeyData) viewModel.formLiveData.getValue()).email = TextViewBindingAdapter.getTextString(emailEdit);
                    }
                }
            });
            TextViewBindingAdapter.setTextWatcher(passwordEdit, null, null, null, new InverseBindingListener() {
                @Override
                public void onChange() {
                    // The password and its confirmation go to separate members, and nothing here
                    // checks that they match.
                    if (viewModel != null) {
                        ((KeyData) viewModel.formLiveData.getValue()).password = TextViewBindingAdapter.getTextString(passwordEdit);
                    }
                }
            });
            TextViewBindingAdapter.setTextWatcher(confirmPasswordEdit, null, null, null, new InverseBindingListener() {
                @Override
                public void onChange() {
                    // An empty field is stored as whatever getTextString returns for it, and the
                    // previous value is not kept.
                    if (viewModel != null) {
                        ((KeyData) viewModel.formLiveData.getValue()).passwordConfirmation = TextViewBindingAdapter.getTextString(confirmPasswordEdit);
                    }
                }
            });
            TextViewBindingAdapter.setTextWatcher(nameEdit, null, null, null, new InverseBindingListener() {
                @Override
                public void onChange() {
                    // The name field feeds the username member.
                    if (viewModel != null) {
                        ((KeyData) viewModel.formLiveData.getValue()).username = TextViewBindingAdapter.getTextString(nameEdit);
                    }
                }
            });
            TextViewBindingAdapter.setTextWatcher(phoneEdit, null, null, null, new InverseBindingListener() {
                @Override
                public void onChange() {
                    // FragmentObserver's default branch writes this same phoneNumber member from
                    // an observed value, so whichever write comes last is the one kept.
                    if (viewModel != null) {
                        ((KeyData) viewModel.formLiveData.getValue()).phoneNumber = TextViewBindingAdapter.getTextString(phoneEdit);
                    }
                }
            });
            // The checkbox is not consulted before this listener is attached.
            submitButton.setOnClickListener(callback1);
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
        // No fields are observed, so this always reports no change.
        return false;
    }

    @Override
    public final void onAction(int id) {
        // Until viewModel is assigned from outside, submit clicks are ignored.
        if (viewModel == null) {
            return;
        }
        switch (id) {
            case 1:
                // Submission reads the KeyData that the watchers have filled; no values are passed
                // here.
                viewModel.register();
                return;
        }
    }
}
