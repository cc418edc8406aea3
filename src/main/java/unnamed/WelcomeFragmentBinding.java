/*
 * Binds a welcome screen's three buttons to view-model actions. The constructor maps the layout's
 * views, clears their binding tags, creates one click callback per button with ids 1 to 3, and
 * marks dirty bit 0x4 so the first executeBindings attaches them. onAction then routes each id to
 * its view model. No fields or LiveData are observed, so after setup this class never requests
 * another rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.RegisterViewModel;
import cyd.boskoop.viewmodels.WelcomeViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

public final class WelcomeFragmentBinding
extends FragmentAlreadyAccountBinding
implements ContactActions {
    /**
     * Places eight layout views with no field of their own at slots 6 to 13 of the 14-slot
     * bindings array.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final ItemClickListener callbackFirst;
    public final ItemClickListener callbackSecond;
    public final ItemClickListener callbackThird;

    static {
        VIEW_ID_MAP.put(R.id.imageView2, 6);
        VIEW_ID_MAP.put(R.id.welcome_text, 7);
        VIEW_ID_MAP.put(R.id.text, 8);
        VIEW_ID_MAP.put(R.id.actions, 9);
        VIEW_ID_MAP.put(R.id.helpToConnect, 10);
        VIEW_ID_MAP.put(R.id.textView6, 11);
        VIEW_ID_MAP.put(R.id.rectangle, 12);
        VIEW_ID_MAP.put(R.id.text3, 13);
    }

    public WelcomeFragmentBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 14, null, VIEW_ID_MAP));
    }

    private WelcomeFragmentBinding(View view, Object[] bindings) {
        super(null, view, (MaterialButton) bindings[3], (MaterialButton) bindings[2], (FrameLayout) bindings[4], (MaterialButton) bindings[1]);
        this.navigateButton.setTag(null);
        this.registerButton.setTag(null);
        this.buttonContainer.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        Object content = bindings[5];
        if (content != null) {
            ConstraintLayout contentLayout = (ConstraintLayout) content;
        }
        this.startButton.setTag(null);
        this.setRootTag(view);
        // Callback ids 1, 2 and 3 select the branch in onAction; executeBindings gives id 1 to the
        // start button, 2 to the register button and 3 to the navigate button.
        this.callbackFirst = new ItemClickListener(this, 1);
        this.callbackSecond = new ItemClickListener(this, 2);
        this.callbackThird = new ItemClickListener(this, 3);
        synchronized (this) {
            // Bit 0x4 is the only bit this class uses; it triggers the one-time listener setup.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final void onAction(int id) {
        // Id 3 sets navigation to TRUE and id 2 sets the register error flag to TRUE; a missing
        // view model makes the click do nothing.
        if (id != 1) {
            if (id != 2) {
                if (id == 3) {
                    WelcomeViewModel welcomeViewModel = this.welcomeViewModel;
                    if (welcomeViewModel != null) {
                        welcomeViewModel.navigation.setValue(Boolean.TRUE);
                        return;
                    }
                }
            } else {
                RegisterViewModel registerViewModel = this.registerViewModel;
                if (registerViewModel != null) {
                    registerViewModel.errorLiveData.setValue(Boolean.TRUE);
                    return;
                }
            }
        } else {
            // Id 1 makes sure success holds a BooleanLiveData, creating and storing one on the
            // first click, then sets that holder's value to null.
            WelcomeViewModel welcomeViewModel = this.welcomeViewModel;
            if (welcomeViewModel != null) {
                MutableLiveData success = welcomeViewModel.success;
                BooleanLiveData event = (BooleanLiveData) success.getValue();
                if (event == null) {
                    event = new BooleanLiveData();
                    success.setValue(event);
                }
                event.setValue(null);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long l;
        synchronized (this) {
            // Flags are read and cleared under the lock, so the same bits never drive two passes.
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((l & 4L) != 0L) {
            this.navigateButton.setOnClickListener(this.callbackThird);
            this.registerButton.setOnClickListener(this.callbackSecond);
            this.startButton.setOnClickListener(this.callbackFirst);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object, int propertyId) {
        // Nothing is observed, so no field change ever needs a rebind.
        return false;
    }
}
