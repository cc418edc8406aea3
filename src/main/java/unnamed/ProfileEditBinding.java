/*
 * Binds a profile-edit form to its view model: username, email and phone fields show the observed
 * profile, the save button follows a validity LiveData, and a save click pushes the edited profile
 * to the store. Three observed sources, the validity LiveData, the profile LiveData and the
 * profile object itself, each set their own bits in dirtyFlags when they change. executeBindings
 * takes and clears those bits under the lock and refreshes only the views the set bits affect. The
 * constructor marks the one-time setup bit and requests the first rebind, which attaches the click
 * listener and both text watchers.
 */
package unnamed;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lockystar.ariane.R;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.viewmodels.ProfilViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.WeakListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ProfileEditBinding
extends ViewDataBinding
implements ContactActions {
    /**
     * Maps the layout's form container id to slot 5 of the bindings array; that view gets no field
     * of its own.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public ProfilViewModel viewModel;
    public final TextInputEditText emailField;
    public final MaterialButton saveButton;
    public final TextInputEditText phoneField;
    public final TextInputEditText usernameField;
    public final FieldChangeWatcher phoneWatcher;
    public final FieldChangeWatcher usernameWatcher;
    public long dirtyFlags;
    public final ItemClickListener saveClickListener;

    static {
        VIEW_ID_MAP.put(R.id.formUser, 5);
    }

    public ProfileEditBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 6, null, VIEW_ID_MAP));
    }

    private ProfileEditBinding(View view, Object[] bindings) {
        // The 3 reserves one local observer slot each for the validity LiveData, the profile
        // LiveData and the profile object, matching the field ids handled in onFieldChange.
        super(null, view, 3);
        this.emailField = (TextInputEditText) bindings[2];
        this.saveButton = (MaterialButton) bindings[4];
        this.phoneField = (TextInputEditText) bindings[3];
        this.usernameField = (TextInputEditText) bindings[1];
        this.phoneWatcher = new FieldChangeWatcher(this, 0);
        this.usernameWatcher = new FieldChangeWatcher(this, 1);
        this.dirtyFlags = -1L;
        this.emailField.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.saveButton.setTag(null);
        this.phoneField.setTag(null);
        this.usernameField.setTag(null);
        this.setRootTag(view);
        this.saveClickListener = new ItemClickListener(this, 1);
        synchronized (this) {
            // Bit 0x20 marks the first full pass; it is the only bit that attaches the click
            // listener and text watchers in executeBindings.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public final void onAction(int id) {
        // Every action id lands here; with no view model bound the click does nothing. Otherwise
        // the current profile is passed to the store's update and the result is posted to
        // certState; a failure from the store is logged and certState is left unchanged.
        ProfilViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            try {
                if (false) {
                    throw (BoskoopException) null;
                }
                viewModel.certState.setValue(viewModel.userProfileStore.updateUserProfil((UserProfile) viewModel.userProfileState.getValue()));
                return;
            }
            catch (BoskoopException boskoopException) {
                Log.e("cyd.boskoop.viewmodels.ProfilViewModel", "Error on updating user profil : " + boskoopException.getMessage());
                return;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and gets its own pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfilViewModel viewModel = this.viewModel;
        boolean valid = false;
        String email = null;
        String phoneNumber = null;
        String username = null;
        // Masks combine the bits whose change affects a value: 0x29 (setup, 0x8, validity) for the
        // save button, 0x2e (setup, 0x8, profile object, profile LiveData) for email and phone,
        // and 0x3e, which adds 0x10, for the username. So a profile change reported as property 10
        // sets only 0x10 and refreshes just the username field.
        if ((flags & 0x3fL) != 0L) {
            if ((flags & 0x29L) != 0L) {
                LiveData validState = viewModel != null ? viewModel.validState : null;
                // Moves observer slot 0 onto the current validity LiveData, or drops it with no
                // view model; safeUnbox turns a missing value into false, so save stays disabled
                // until validity is known.
                this.updateLiveDataRegistration(0, validState);
                valid = ViewDataBinding.safeUnbox(validState != null ? (Boolean) validState.getValue() : null);
            }
            if ((flags & 0x3eL) != 0L) {
                LiveData userProfileState = viewModel != null ? viewModel.userProfileState : null;
                this.updateLiveDataRegistration(1, userProfileState);
                UserProfile profile = userProfileState != null ? (UserProfile) userProfileState.getValue() : null;
                ViewDataBinding.CreateWeakListener listenerFactory = ViewDataBinding.CREATE_PROPERTY_LISTENER;
                WeakListener[] listeners = this.mLocalFieldObservers;
                WeakListener listener = listeners[2];
                // Keeps observer slot 2 on the current profile object: dropped when the profile is
                // null, added when none was registered, swapped when the LiveData now holds
                // another object, so a replaced profile no longer marks this binding dirty.
                if (profile == null) {
                    if (listener != null) {
                        listener.unregister();
                    }
                } else if (listener == null) {
                    this.registerTo(2, profile, listenerFactory);
                } else if (listener.getTarget() != profile) {
                    listener.unregister();
                    this.registerTo(2, profile, listenerFactory);
                }
                if ((flags & 0x2eL) != 0L && profile != null) {
                    email = profile.getEmail();
                    phoneNumber = profile.getPhoneNumber();
                }
                if (profile != null) {
                    username = profile.getUsername();
                }
            }
        }
        if ((flags & 0x2eL) != 0L) {
            TextViewBindingAdapter.setText(this.emailField, email);
            TextViewBindingAdapter.setText(this.phoneField, phoneNumber);
        }
        if ((flags & 0x29L) != 0L) {
            this.saveButton.setEnabled(valid);
        }
        // Listeners and watchers are attached only on the setup pass; later passes reuse them.
        if ((flags & 0x20L) != 0L) {
            this.saveButton.setOnClickListener(this.saveClickListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneField, null, null, null, this.phoneWatcher);
            TextViewBindingAdapter.setTextWatcher(this.usernameField, null, null, null, this.usernameWatcher);
        }
        if ((flags & 0x3eL) != 0L) {
            TextViewBindingAdapter.setText(this.usernameField, username);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any dirty bit is still set, meaning a binding pass is still owed.
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object, int propertyId) {
        // Maps each observer slot and property to a dirty bit: slot 0 sets 0x1, slot 1 sets 0x2,
        // slot 2 sets 0x4 for a whole-object change (property 0) and 0x10 for property 10.
        // Returning true asks for a rebind; any other combination returns false and changes
        // nothing.
        if (fieldId != 0) {
            if (fieldId != 1) {
                if (fieldId == 2) {
                    if (propertyId == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 4L;
                            return true;
                        }
                    }
                    if (propertyId == 10) {
                        synchronized (this) {
                            this.dirtyFlags |= 0x10L;
                            return true;
                        }
                    }
                }
            } else {
                if (propertyId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                        return true;
                    }
                }
            }
        } else {
            if (propertyId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                    return true;
                }
            }
        }
        return false;
    }
}
