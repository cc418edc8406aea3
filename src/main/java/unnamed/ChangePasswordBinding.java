/*
 * Binds the change-password screen's views to a ChangePasswordViewModel and handles its two
 * clicks. The constructor maps the layout's views, creates text watchers and click listeners, and
 * schedules a first bind. executeBindings then reads the view model's four LiveData values and
 * pushes them into the inputs and the status view. A LiveData change reaches onFieldChange, which
 * sets one bit per source in dirtyFlags so the next pass refreshes only the affected views.
 * onAction validates the three password values through the view model's services, reports problems
 * as string resources and asks the key manager to change the password.
 */
package unnamed;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lockystar.ariane.R;

import cyd.boskoop.exception.WrongPasswordException;
import cyd.boskoop.service.UserAssertService;
import cyd.boskoop.viewmodels.ChangePasswordViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ChangePasswordBinding extends ViewDataBinding implements ContactActions {
    /**
     * Maps the ids of views that carry no binding tag to slots 7 to 11 of the array built by
     * mapBindings; slots 0 to 6 are the tagged views.
     */
    public static final SparseIntArray viewIdToIndex;
    public final TextView actionLabel;
    public final MaterialButton submitButton;
    public final TextInputEditText currentPasswordInput;
    public final TextInputEditText newPasswordInput;
    public final TextView statusView;
    public final TextInputEditText confirmPasswordInput;
    public final TextWatcherAdapter currentPasswordWatcher;
    public final TextWatcherAdapter newPasswordWatcher;
    public final TextWatcherAdapter confirmPasswordWatcher;
    public final ItemClickListener labelClickListener;
    public final ItemClickListener submitClickListener;
    public ChangePasswordViewModel viewModel;
    /**
     * Pending-change bits: 0x1 minimumLength, 0x2 confirmPassword, 0x4 newPassword, 0x8
     * oldPassword, 0x20 the one-time listener setup; the masks in executeBindings also include
     * 0x10 with every LiveData group. Always read and written under synchronized(this).
     */
    public long dirtyFlags;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.change_password_title, 7);
        viewIdToIndex.put(R.id.passwordForm, 8);
        viewIdToIndex.put(R.id.currentPasswordTextInputLayout, 9);
        viewIdToIndex.put(R.id.newPasswordTextInputLayout, 10);
        viewIdToIndex.put(R.id.confirmPasswordTextInputLayout, 11);
    }

    public ChangePasswordBinding(View rootView) {
        // The 4 is the number of LiveData slots this binding observes, matching registration
        // indices 0 to 3 in executeBindings and onFieldChange.
        super(null, rootView, 4);

        // Collects 12 views into one array by index; the casts below fix each slot's type, so a
        // layout change must keep indices and view types in step.
        Object[] rawViews = ViewDataBinding.mapBindings(null, rootView, 12, null, viewIdToIndex);

        TextView actionLabel = (TextView) rawViews[6];
        MaterialButton submitButton = (MaterialButton) rawViews[5];
        TextView titleView = (TextView) rawViews[7];
        TextInputEditText currentInput = (TextInputEditText) rawViews[3];
        TextInputLayout confirmLayout = (TextInputLayout) rawViews[11];
        TextInputEditText newInput = (TextInputEditText) rawViews[1];
        TextInputLayout currentLayout = (TextInputLayout) rawViews[9];
        TextView statusView = (TextView) rawViews[4];
        TextInputEditText confirmInput = (TextInputEditText) rawViews[2];
        TextInputLayout newLayout = (TextInputLayout) rawViews[10];
        LinearLayout passwordFormRoot = (LinearLayout) rawViews[8];

        this.actionLabel = actionLabel;
        this.submitButton = submitButton;
        this.currentPasswordInput = currentInput;
        this.newPasswordInput = newInput;
        this.statusView = statusView;
        this.confirmPasswordInput = confirmInput;

        this.currentPasswordWatcher = new TextWatcherAdapter(this, 0);
        this.newPasswordWatcher = new TextWatcherAdapter(this, 1);
        this.confirmPasswordWatcher = new TextWatcherAdapter(this, 2);

        this.dirtyFlags = -1L;

        this.actionLabel.setTag(null);
        this.submitButton.setTag(null);
        this.currentPasswordInput.setTag(null);
        this.newPasswordInput.setTag(null);
        this.statusView.setTag(null);

        LinearLayout rootLayout = (LinearLayout) rawViews[0];
        rootLayout.setTag(null);

        this.confirmPasswordInput.setTag(null);

        setRootTag(rootView);

        // The numbers these listeners are built with, 2 for the label and 1 for the button, are
        // the ids onAction branches on.
        this.labelClickListener = new ItemClickListener(this, 2);
        this.submitClickListener = new ItemClickListener(this, 1);

        // Only bit 0x20 is pending at first, yet it also meets the 0x31, 0x32, 0x34 and 0x38
        // masks, so the first executeBindings reads every LiveData and installs the listeners.
        synchronized (this) {
            this.dirtyFlags = 32L;
        }

        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }


    @Override
    public final void onAction(int viewId) {
        ChangePasswordViewModel vm;

        if (viewId != 1) {
            if (viewId == 2 && (vm = this.viewModel) != null) {
                vm.isSuccess.setValue(true);
            }
            return;
        }

        vm = this.viewModel;
        if (vm == null) {
            return;
        }

        UserAssertHolder userAssertService = vm.accountService;

        // Written before any check; executeBindings passes this value straight to
        // statusView.setVisibility, and 8 is View.GONE.
        vm.minimumLength.setValue(8);

        String oldPassword = (String) vm.oldPassword.getValue();
        String newPassword = (String) vm.newPassword.getValue();
        String confirmPassword = (String) vm.confirmPassword.getValue();

        // Null and empty count the same, and one missing field of the three is enough to stop with
        // field_empty.
        boolean oldMissing = (oldPassword == null) || oldPassword.isEmpty();
        boolean newMissing = (newPassword == null) || newPassword.isEmpty();
        boolean confirmMissing = (confirmPassword == null) || confirmPassword.isEmpty();

        // Checks run in the order empty, match, length: old "a", new "abc", confirm "abd" passes
        // the first and stops at password_mismatch.
        if (oldMissing || newMissing || confirmMissing) {
            vm.updatePasswordStrength(R.string.field_empty);
            return;
        }

        if (!((UserAssertService) userAssertService).areEqualNonEmpty(newPassword, confirmPassword)) {
            vm.updatePasswordStrength(R.string.password_mismatch);
            return;
        }

        // Runs only after the two new values match, so the length is checked on the agreed
        // password.
        boolean hasMinLen = ((UserAssertService) userAssertService).hasMinimumLength(newPassword);
        if (!hasMinLen) {
            vm.updatePasswordStrength(R.string.password_to_small);
            return;
        }

        // The key manager takes char arrays; a false result means the change was refused without
        // an exception and maps to commonError.
        try {
            char[] oldChars = oldPassword.toCharArray();
            char[] newChars = newPassword.toCharArray();

            boolean changed = vm.keyManager.changePassword(oldChars, newChars);
            if (!changed) {
                vm.updatePasswordStrength(R.string.commonError);
                return;
            }

        } catch (WrongPasswordException e) {
            // Caught before the generic handler so a wrong current password gets its own message;
            // every other failure is logged and shown as commonError.
            vm.updatePasswordStrength(R.string.wrong_password);
            return;
        } catch (Exception e) {
            vm.updatePasswordStrength(R.string.commonError);
            Log.e("cyd.boskoop.viewmodels.ChangePasswordViewModel", "Failed to change password", e);
            return;
        }

        // Reached only when changePassword returned true.
        vm.isSaving.setValue(true);
        vm.minimumLength.setValue(8);

    }


    @Override
    public final void executeBindings() {
        long localFlags;
        ChangePasswordViewModel vm;
        int statusVisibility;

        LiveData minimumLengthLiveData;
        Integer minimumLength;

        String confirmPasswordValue;
        LiveData confirmPasswordLiveData;

        String newPasswordValue;
        LiveData newPasswordLiveData;

        String oldPasswordValue;
        LiveData oldPasswordLiveData;

        synchronized (this) {
            localFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        vm = this.viewModel;

        confirmPasswordValue = null;
        newPasswordValue = null;
        oldPasswordValue = null;
        // Stays 0, View.VISIBLE, when the view model or minimumLength is null.
        statusVisibility = 0;

        if ((localFlags & 0x3fL) != 0L) {

            if ((localFlags & 0x31L) != 0L) {
                if (vm != null) {
                    minimumLengthLiveData = vm.minimumLength;
                } else {
                    minimumLengthLiveData = null;
                }

                // Re-registers slot 0 on the current LiveData, or on none when vm is null, so
                // later changes to it reach onFieldChange with id 0; the other groups do the same
                // for slots 1 to 3.
                updateLiveDataRegistration(0, minimumLengthLiveData);

                minimumLength = minimumLengthLiveData != null
                        ? (Integer) minimumLengthLiveData.getValue()
                        : null;

                if (minimumLength != null) {
                    statusVisibility = minimumLength;
                }
            }

            if ((localFlags & 0x32L) != 0L) {
                if (vm != null) {
                    confirmPasswordLiveData = vm.confirmPassword;
                } else {
                    confirmPasswordLiveData = null;
                }

                updateLiveDataRegistration(1, confirmPasswordLiveData);

                if (confirmPasswordLiveData != null) {
                    confirmPasswordValue = (String) confirmPasswordLiveData.getValue();
                }
            }

            if ((localFlags & 0x34L) != 0L) {
                if (vm != null) {
                    newPasswordLiveData = vm.newPassword;
                } else {
                    newPasswordLiveData = null;
                }

                updateLiveDataRegistration(2, newPasswordLiveData);

                if (newPasswordLiveData != null) {
                    newPasswordValue = (String) newPasswordLiveData.getValue();
                }
            }

            if ((localFlags & 0x38L) != 0L) {
                if (vm != null) {
                    oldPasswordLiveData = vm.oldPassword;
                } else {
                    oldPasswordLiveData = null;
                }

                updateLiveDataRegistration(3, oldPasswordLiveData);

                if (oldPasswordLiveData != null) {
                    oldPasswordValue = (String) oldPasswordLiveData.getValue();
                }
            }
        }

        // Bit 0x20 is set only by the constructor, so listeners and watchers are installed on the
        // first pass alone.
        if ((localFlags & 0x20L) != 0L) {

            this.actionLabel.setOnClickListener(this.labelClickListener);
            this.submitButton.setOnClickListener(this.submitClickListener);

            TextViewBindingAdapter.setTextWatcher(this.currentPasswordInput, null, null, null, this.currentPasswordWatcher);

            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, this.newPasswordWatcher);

            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.confirmPasswordWatcher);
        }

        // Each setText runs only for its own group's bit, so an update to one LiveData leaves the
        // other inputs untouched.
        if ((localFlags & 0x32L) != 0L) {
            TextViewBindingAdapter.setText(this.currentPasswordInput, confirmPasswordValue);
        }

        if ((localFlags & 0x38L) != 0L) {
            TextViewBindingAdapter.setText(this.newPasswordInput, oldPasswordValue);
        }

        if ((localFlags & 0x31L) != 0L) {
            this.statusView.setVisibility(statusVisibility);
        }

        if ((localFlags & 0x34L) != 0L) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, newPasswordValue);
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }


    @Override
    public final boolean onFieldChange(int action, Object source, int releaseBinding) {
        MutableLiveData liveData;

        if (action == 0) {
            liveData = (MutableLiveData) source;
            if (releaseBinding == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
            return false;
        }

        if (action == 1) {

            liveData = (MutableLiveData) source;
            if (releaseBinding == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            }
            return false;
        }

        if (action == 2) {

            liveData = (MutableLiveData) source;
            if (releaseBinding == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            }
            return false;
        }

        if (action != 3) {
            return false;
        }

        liveData = (MutableLiveData) source;
        if (releaseBinding == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }




}
