/*
 * Exposes the login screen's password field, button and recover link from the inflated layout.
 * dirtyFlags starts at -1, so the first executeBindings sees a full pass; that pass changes no
 * view, and no observable is watched.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.LoginViewModel;

/**
 * Binding of fragment_login: the profile password (passwordForm / passwordInput), the login button and the
 * recover link.
 */
public class FragmentLoginBinding extends ViewDataBinding {
    /**
     * Slot of each view of the layout that the binding keeps; slot 0 is the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final TextInputLayout passwordForm;
    public final TextInputEditText passwordInput;
    public final MaterialButton loginButton;
    public final TextView loginOptions;
    public LoginViewModel viewModel;
    public long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(R.id.passwordForm, 1);
        VIEWS_WITH_IDS.put(R.id.passwordInput, 2);
        VIEWS_WITH_IDS.put(R.id.validate, 3);
        VIEWS_WITH_IDS.put(R.id.login_options, 4);
    }

    public FragmentLoginBinding(View root) {
        // Five slots: the root plus the four mapped views.
        this(root, mapBindings(null, root, 5, null, VIEWS_WITH_IDS));
    }

    private FragmentLoginBinding(View root, Object[] views) {
        super(null, root, 0);
        // The slot numbers follow VIEWS_WITH_IDS: 1 is the form, 2 the input, 3 the button and 4
        // the link.
        this.passwordForm = (TextInputLayout) views[1];
        this.passwordInput = (TextInputEditText) views[2];
        this.loginButton = (MaterialButton) views[3];
        this.loginOptions = (TextView) views[4];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        // Schedules the first pass, which consumes the all-ones start value.
        requestRebind();
    }

    /**
     * The first pass attaches the listeners.
     */
    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if (flags == -1L) {
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True from construction until the first executeBindings clears the -1 start value.
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
