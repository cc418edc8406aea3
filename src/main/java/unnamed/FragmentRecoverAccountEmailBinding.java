/*
 * Binds the e-mail step of account recovery. The e-mail field is copied into the view model's
 * form, and two clickable views act on the view model. The first executeBindings pass installs a
 * text watcher that writes the field's text into the email of the KeyData held by formLiveData
 * after each edit, and it attaches callbacks 1 and 2. onAction sends 1 to recoverAccount and sends
 * 2 as TRUE on importLiveData. Nothing is written from the model back into the field, and no
 * fields are observed, so later passes do no work.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.RecoverAccountViewModel;

/**
 * Binding of fragment_recover_account_email: the e-mail of the account to recover, bound both ways
 * to the form, the recover button (the account server's backup lookup) and the link to an exported
 * profile file.
 */
public class FragmentRecoverAccountEmailBinding extends ViewDataBinding implements ContactActions {
    /**
     * Slot of each view of the layout that the binding keeps; slot 0 is the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final TextInputLayout emailLayout;
    public final TextInputEditText emailInput;
    public final MaterialButton recoverButton;
    public final TextView importLink;
    public RecoverAccountViewModel viewModel;
    /**
     * Stays at -1 until the first pass, because setViewModel's bit 1 is already set within -1.
     */
    public long dirtyFlags = -1L;
    public final ItemClickListener callback1;
    public final ItemClickListener callback2;

    static {
        VIEWS_WITH_IDS.put(R.id.recoverEmailLayout, 1);
        VIEWS_WITH_IDS.put(R.id.recoverEmailEdit, 2);
        VIEWS_WITH_IDS.put(R.id.recoverAccount, 3);
        VIEWS_WITH_IDS.put(R.id.importProfileLink, 4);
    }

    public FragmentRecoverAccountEmailBinding(View root) {
        // The array has 5 slots: the root and the four ids mapped above.
        this(root, mapBindings(null, root, 5, null, VIEWS_WITH_IDS));
    }

    private FragmentRecoverAccountEmailBinding(View root, Object[] views) {
        super(null, root, 0);
        this.emailLayout = (TextInputLayout) views[1];
        this.emailInput = (TextInputEditText) views[2];
        this.recoverButton = (MaterialButton) views[3];
        this.importLink = (TextView) views[4];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        this.callback1 = new ItemClickListener(this, 1);
        this.callback2 = new ItemClickListener(this, 2);
        requestRebind();
    }

    public final void setViewModel(RecoverAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Uses the same property id 11 as the other recovery bindings, then schedules a pass.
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
        // The watcher and listeners are installed once. A later setViewModel is still picked up,
        // because the watcher and onAction read the viewModel field each time they run.
        if (flags == -1L) {
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, new InverseBindingListener() {
                @Override
                public void onChange() {
                    // The KeyData is changed in place without setValue, so formLiveData's
                    // observers are not told about the edit.
                    if (viewModel != null) {
                        ((KeyData) viewModel.formLiveData.getValue()).email = TextViewBindingAdapter.getTextString(emailInput);
                    }
                }
            });
            recoverButton.setOnClickListener(callback1);
            importLink.setOnClickListener(callback2);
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
        return false;
    }

    @Override
    public final void onAction(int id) {
        // Clicks that arrive before a view model is set are ignored.
        if (viewModel == null) {
            return;
        }
        switch (id) {
            case 1:
                viewModel.recoverAccount();
                return;
            case 2:
                // This only posts the request; the response is left to whatever observes
                // importLiveData.
                viewModel.importLiveData.setValue(Boolean.TRUE);
                return;
        }
    }
}
