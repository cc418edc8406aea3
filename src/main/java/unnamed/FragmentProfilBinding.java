/*
 * Shows the current user profile's username, e-mail and phone number in three text views, and
 * routes four buttons to the profile view model. The binding watches two things: the view model's
 * userProfileState LiveData in slot 0, and the profile object it holds in slot 1. onFieldChange
 * turns their notifications into dirty bits 1 and 2, and executeBindings then re-reads the profile
 * and rewrites the three texts. Bit 8 is set once in the constructor, so the first pass also
 * attaches the click listeners, whose ids onAction dispatches. The viewModel field has no setter
 * here, and executeBindings accepts it being null.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.WeakListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.models.UserProfile;
import cyd.boskoop.viewmodels.ProfilViewModel;

/**
 * Data binding of fragment_profil. Bound views: 1 username, 2 email, 3 phone number, 4 edit
 * button, 5 change-password button, 6 export button, 7 save-on-server button. The dirty bits are: 1
 * for userProfileState, 2 for properties of the current profile, 4 for the view model, 8 for the
 * first full bind.
 */
public final class FragmentProfilBinding extends ViewDataBinding implements ContactActions {
    /**
     * Maps view ids only to slots 8 to 10; slots 1 to 7 are filled by mapBindings from the
     * layout's binding tags, which the constructor later clears.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public final TextView avatarView;
    public final TextView usernameInput;
    public final TextView emailView;
    public final TextView phoneView;
    public final Button editButton;
    public final Button changePasswordButton;
    public final Button exportButton;
    public final Button saveOnServerButton;
    public final Button keyUpgradeButton;
    public final RecyclerView recyclerView;
    public final ItemClickListener editClickListener;
    public final ItemClickListener changePasswordClickListener;
    public final ItemClickListener exportClickListener;
    public final ItemClickListener saveOnServerClickListener;
    public ProfilViewModel viewModel;
    /**
     * Read and cleared under the instance lock, so a change flagged during a pass is kept for the
     * next one.
     */
    public long dirtyFlags;

    static {
        VIEW_ID_MAP.put(R.id.avatarView, 8);
        VIEW_ID_MAP.put(R.id.keyUpgradeButton, 9);
        VIEW_ID_MAP.put(R.id.recycler_view, 10);
    }

    public FragmentProfilBinding(View view) {
        // The array has 11 slots: the root at 0 and ten views at 1 to 10.
        this(view, ViewDataBinding.mapBindings(null, view, 11, null, VIEW_ID_MAP));
    }

    private FragmentProfilBinding(View view, Object[] bindings) {
        // 2 observed slots: userProfileState (0) and the profile itself (1).
        super(null, view, 2);
        this.usernameInput = (TextView) bindings[1];
        this.emailView = (TextView) bindings[2];
        this.phoneView = (TextView) bindings[3];
        this.editButton = (Button) bindings[4];
        this.changePasswordButton = (Button) bindings[5];
        this.exportButton = (Button) bindings[6];
        this.saveOnServerButton = (Button) bindings[7];
        this.avatarView = (TextView) bindings[8];
        this.keyUpgradeButton = (Button) bindings[9];
        this.recyclerView = (RecyclerView) bindings[10];
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        for (int i = 1; i <= 7; i++) {
            ((View) bindings[i]).setTag(null);
        }
        this.setRootTag(view);
        this.editClickListener = new ItemClickListener(this, 1);
        this.changePasswordClickListener = new ItemClickListener(this, 2);
        this.exportClickListener = new ItemClickListener(this, 3);
        this.saveOnServerClickListener = new ItemClickListener(this, 4);
        // Only bit 8 is left set. 8 & 0xf is nonzero, so the first pass both renders the texts and
        // attaches the listeners.
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    /**
     * 1 edits the profile, 2 changes the password, 3 exports the profile, 4 proposes saving it on
     * the account server.
     */
    @Override
    public final void onAction(int id) {
        // A local copy ensures the null check and the call use the same model.
        ProfilViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        switch (id) {
            case 1:
                viewModel.editProfil();
                return;
            case 2:
                viewModel.changePassword();
                return;
            case 3:
                viewModel.exportProfil();
                return;
            // Any id other than 1 to 3 lands here, although the constructor only creates id 4.
            default:
                viewModel.proposeSaveOnLockyStar();
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfilViewModel viewModel = this.viewModel;
        String username = null;
        String email = null;
        String phoneNumber = null;
        // The mask 0xf covers bits 1, 2, 4 and 8, so a new state, a profile property change, a
        // model change or the first pass each re-render all three texts.
        if ((flags & 0xfL) != 0L) {
            LiveData userProfileState = viewModel != null ? viewModel.userProfileState : null;
            // Slot 0 is re-registered on every pass so that a different LiveData is followed; a
            // null value drops the registration.
            this.updateLiveDataRegistration(0, userProfileState);
            UserProfile profile = userProfileState != null ? (UserProfile) userProfileState.getValue() : null;
            // Slot 1 follows the current profile, so a changed username shows at once.
            WeakListener listener = this.mLocalFieldObservers[1];
            // Slot 1 is managed by hand. It is dropped when there is no profile, and it is moved
            // only when the current listener targets a different object, compared by identity.
            if (profile == null) {
                if (listener != null) {
                    listener.unregister();
                }
            } else if (listener == null || listener.getTarget() != profile) {
                if (listener != null) {
                    listener.unregister();
                }
                // The property listener delivers the profile's change notifications to
                // onFieldChange as field 1.
                this.registerTo(1, profile, ViewDataBinding.CREATE_PROPERTY_LISTENER);
            }
            if (profile != null) {
                username = profile.getUsername();
                email = profile.getEmail();
                phoneNumber = profile.getPhoneNumber();
            }
            // When there is no profile, the null values clear each text view.
            TextViewBindingAdapter.setText(this.usernameInput, username);
            TextViewBindingAdapter.setText(this.emailView, email);
            TextViewBindingAdapter.setText(this.phoneView, phoneNumber);
        }
        // Listeners are set only on the first pass, and later passes leave them in place.
        if ((flags & 8L) != 0L) {
            this.editButton.setOnClickListener(this.editClickListener);
            this.changePasswordButton.setOnClickListener(this.changePasswordClickListener);
            this.exportButton.setOnClickListener(this.exportClickListener);
            this.saveOnServerButton.setOnClickListener(this.saveOnServerClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object, int propertyId) {
        // Field 0 is the LiveData, and property 0 is the change it reports.
        if (fieldId == 0 && propertyId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        // For the profile, only property ids 0 and 10 dirty the texts; any other id falls through
        // to false.
        if (fieldId == 1 && (propertyId == 0 || propertyId == 10)) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        // Returning false leaves the binding clean, so no pass is scheduled.
        return false;
    }
}
