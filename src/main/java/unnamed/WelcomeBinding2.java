/*
 * Binds the welcome screen's three views to a WelcomeViewModel through click listeners only. No
 * LiveData is observed, so the single dirty bit 0x2 just means attach listeners. The constructor
 * sets that bit and requests a rebind, and executeBindings clears the bits and attaches all three
 * listeners when it sees 0x2.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.WelcomeViewModel;

public final class WelcomeBinding2 extends WelcomeBinding implements ContactActions {
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * The -1 initializer runs after the super constructor, and then the constructor body replaces
     * it with 2.
     */
    public long mDirtyFlags = -1;

    public final ItemClickListener loginCallback;
    public final ItemClickListener registerCallback;
    public final ItemClickListener welcomeCallback;

    public WelcomeBinding2(View view) {
        // The mapped views are needed as super constructor arguments, and Java allows no
        // statements before super, so the array is computed in the argument list and passed
        // through a private constructor.
        this(view, mapBindings(null, view, 7, null, VIEWS_WITH_IDS));
    }

    private WelcomeBinding2(View view, Object[] mapped) {
        // Seven slots are mapped; slots 1 to 3 go to the superclass, and the views in slots 4 to
        // 6, found by id, are not kept in any field.
        super(null, view, (TextView) mapped[2], (TextView) mapped[3], (MaterialButton) mapped[1]);
        this.messageText.setTag(null);
        ((ConstraintLayout) mapped[0]).setTag(null);
        this.actionText.setTag(null);
        this.startButton.setTag(null);
        setRootTag(view);

        // Callback ids 1 to 3 are the values onAction switches on.
        this.loginCallback = new ItemClickListener(this, 2);
        this.registerCallback = new ItemClickListener(this, 3);
        this.welcomeCallback = new ItemClickListener(this, 1);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 0x2 is checked, and nothing in this class sets another bit, so a pass with
        // flags 0 changes nothing.
        boolean listenersChanged = (2 & flags) != 0;
        if (listenersChanged) {
            this.messageText.setOnClickListener(this.loginCallback);
            this.actionText.setOnClickListener(this.registerCallback);
            this.startButton.setOnClickListener(this.welcomeCallback);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to mark dirty, so every change is ignored.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (this.mDirtyFlags == 0) ? false : true;
        }
    }

    @Override
    public final void onAction(int callbackId) {
        // 1 (startButton) passes true to loading and 2 (messageText) passes true to message. 3
        // (actionText) starts a new thread with TermsOfUseOpener(15, viewModel). A null viewModel skips all
        // three.
        switch (callbackId) {
            case 3:
                if (this.viewModel != null) {
                    new Thread(new TermsOfUseOpener(15, this.viewModel)).start();
                }
                break;
            case 2:
                if (this.viewModel != null) {
                    this.viewModel.message.setValue(true);
                }
                break;
            case 1:
                WelcomeViewModel welcomeViewModel = this.viewModel;
                if (welcomeViewModel != null) {
                    welcomeViewModel.loading.setValue(true);
                }
                break;
        }
    }

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.imageView3, 4);
        VIEWS_WITH_IDS.put(R.id.welcome_text, 5);
        VIEWS_WITH_IDS.put(R.id.login_text, 6);
    }
}
