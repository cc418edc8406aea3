/*
 * Drives the account-recovery screens: asking the server for a backup, picking a profile file,
 * checking the imported profile, validating a new password and installing the profile under it.
 * Results reach the screens through LiveData flags and eventChannel, and toast messages go out
 * through eventBus. imported is the profile in progress: importAccount stores it, even one it then
 * rejects, and updatePassword hands it with the form to userManager, so importAccount must have
 * stored a non-null profile first. formLiveData starts with an empty KeyData that the screens
 * fill.
 */
package cyd.boskoop.viewmodels;

import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.lockystar.ariane.R;

import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.managers.UserManager;
import cyd.boskoop.models.EncryptUser;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountSuccessFragment;
import cyd.boskoop.service.UserAssertService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import unnamed.BooleanLiveData;
import unnamed.EventDispatcher2;
import unnamed.Event;
import unnamed.ImportResult;
import unnamed.KeyData;
import unnamed.Navigation;
import unnamed.Signal;
import unnamed.State;
import unnamed.ToastEvent;
import unnamed.ViewModelTask;
import unnamed.UserAssertHolder;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class RecoverAccountViewModel extends ViewModel {
    public final MutableLiveData<Boolean> importLiveData = new MutableLiveData();
    public final MutableLiveData<Boolean> exportLiveData = new MutableLiveData();
    public final MutableLiveData<Boolean> restoreLiveData = new MutableLiveData();
    public final MutableLiveData<Boolean> backupLiveData = new MutableLiveData();
    public final MutableLiveData importErrorLiveData = new MutableLiveData();
    public final MutableLiveData<KeyData> formLiveData = new MutableLiveData(new KeyData());
    public final MutableLiveData isBusyLiveData = new MutableLiveData(Boolean.FALSE);
    /**
     * Same holder as isBusyLiveData under a second name, so a value set through one is seen
     * through the other.
     */
    public final MutableLiveData<Boolean> busyStateLiveData = isBusyLiveData;
    public final MutableLiveData<State> validLiveData = new MutableLiveData();
    public final EventDispatcher2 eventBus;
    public final Handler mainHandler;
    public final UserAssertHolder userAssertService;
    public final Provider preferences;
    public final AccountManager accountManager;
    public final UserManager userManager;
    public final Gson gson;
    public EncryptUser imported = null;
    public ImportResult recoveryHelper;
    public final MutableLiveData selectedUri = new MutableLiveData();
    public final MutableLiveData<Boolean> lostAccessLiveData = new MutableLiveData();
    public final BooleanLiveData eventChannel = new BooleanLiveData();
    public final MutableLiveData<Integer> pendingLiveData = new MutableLiveData();

    @Inject
    public RecoverAccountViewModel(UserAssertHolder userAssertService, Provider preferences, EventDispatcher2 eventBus, Gson gson, UserManager userManager, AccountManager accountManager) {
        new MutableLiveData();
        this.userAssertService = userAssertService;
        this.accountManager = accountManager;
        this.preferences = preferences;
        this.userManager = userManager;
        this.eventBus = eventBus;
        this.gson = gson;
        // Bound to the main looper, so work posted to it runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Rejects a null profile with errorImportAccount and a profile whose key pair already passes
     * keyValidator with errorAccountAlreadyPassword; each rejection sets importErrorLiveData to
     * null, which still notifies its observers, and posts a toast. An accepted profile simply
     * stays in imported.
     */
    public final void importAccount(ContextWrapper contextWrapper, EncryptUser restoredUser) {
        imported = restoredUser;
        if (imported == null) {
            String errorMessage = contextWrapper.getString(R.string.errorImportAccount);
            importErrorLiveData.setValue(null);
            eventBus.post(new ToastEvent(contextWrapper, errorMessage));
            return;
        }
        UserProfile registerUser = imported.getUserProfil();

        boolean isAlreadyPassword = accountManager.keyValidator.isValidKey(registerUser.getKeypair());
        if (isAlreadyPassword) {
            String errorMessage = contextWrapper.getString(R.string.errorAccountAlreadyPassword);
            importErrorLiveData.setValue(null);
            eventBus.post(new ToastEvent(contextWrapper, errorMessage));
            return;
        }
    }

    /**
     * Valid only when the password equals its confirmation according to isPasswordConfirmed and
     * also passes isPasswordValid; both checks always run. A null password or confirmation makes
     * requireNonNull throw, which is logged and leaves validLiveData unchanged. Example: equal
     * fields that isPasswordValid rejects give State(false).
     */
    public final void validateFields() {
        try {
            boolean isValid = ((UserAssertService) userAssertService).isPasswordConfirmed(Objects.requireNonNull(((KeyData) formLiveData.getValue()).password), Objects.requireNonNull(((KeyData) formLiveData.getValue()).passwordConfirmation));
            isValid = ((UserAssertService) userAssertService).isPasswordValid(Objects.requireNonNull(((KeyData) formLiveData.getValue()).password)) && isValid;

            validLiveData.setValue(new State(isValid));
        } catch (Exception e) {
            Log.w("cyd.boskoop.viewmodels.RecoverAccountViewModel", "Error validating fields value", e);
        }
    }

    /**
     * Asks the account server, in the background, whether it keeps a backup of the profile of the
     * typed e-mail (it then mails it to its owner): the recovery from that file follows, else the
     * lost-access page.
     */
    public final void recoverAccount() {
        new Thread(() -> {
            // The call runs on this new thread, so its results are posted rather than set.
            Integer status = (Integer) new ViewModelTask(this, 1).call();
            if (status == 200) {
                backupLiveData.postValue(Boolean.TRUE);
            } else {
                lostAccessLiveData.postValue(Boolean.TRUE);
            }
        }).start();
    }

    /**
     * Opens the file picker of the recovery screen for a profile file, or hands a picked one on.
     */
    public final void importAccountFile(RecoverAccountSuccessFragment fragment, ContextWrapper contextWrapper, Uri uri) {
        // With no uri the fragment's launcher is started for any MIME type; a given uri is stored
        // in selectedUri instead.
        if (uri == null) {
            fragment.resultLauncher.launch("*/*");
        } else {
            selectedUri.setValue(uri);
        }
    }

    /**
     * The imported profile is kept; the recovery goes on to the new password.
     */
    public final void importToDatabaseAsync() {
        // Uses setValue, so it must be called on the main thread.
        eventChannel.setValue(Boolean.TRUE);
    }

    /**
     * Protects the imported profile's keys with the new password of the form and makes it the
     * local profile, then goes on to the contacts.
     */
    public final void updatePassword() {
        // Needs the non-null profile that importAccount stored; the form's current KeyData is
        // passed with it.
        userManager.initializeRegisterWithExistingProfil(imported, (KeyData) formLiveData.getValue());
        eventChannel.setValue(new Event(new Signal(Navigation.CONTACT)));
    }
}
