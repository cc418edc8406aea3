/*
 * Holds the change-password form as LiveData. The old, new and confirmation passwords start empty,
 * strength starts unset, minimum length starts at 8, and the saving and success flags start false.
 * The key manager and account holder are only stored here.
 */
package cyd.boskoop.viewmodels;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import unnamed.UserAssertHolder;
import unnamed.UserManagerInterface;

@HiltViewModel
public class ChangePasswordViewModel extends ViewModel {
    public final MutableLiveData oldPassword = new MutableLiveData<>("");

    public final MutableLiveData newPassword = new MutableLiveData<>("");

    public final MutableLiveData confirmPassword = new MutableLiveData<>("");

    public final MutableLiveData passwordStrength = new MutableLiveData<>(null);

    public final MutableLiveData minimumLength = new MutableLiveData<>(Integer.valueOf(8));

    public final MutableLiveData isSaving = new MutableLiveData<>(Boolean.valueOf(false));

    public final MutableLiveData isSuccess = new MutableLiveData<>(Boolean.valueOf(false));

    public final UserManagerInterface keyManager;

    public final UserAssertHolder accountService;

    public ChangePasswordViewModel(UserManagerInterface paramUserManagerInterface, UserAssertHolder paramUserAssertHolder) {
        this.keyManager = paramUserManagerInterface;
        this.accountService = paramUserAssertHolder;
    }

    /**
     * After any strength update, minimumLength reads 0 instead of 8, whatever strength value is
     * passed.
     */
    public final void updatePasswordStrength(int paramInt) {
        this.passwordStrength.setValue(Integer.valueOf(paramInt));
        this.minimumLength.setValue(Integer.valueOf(0));
    }



}
