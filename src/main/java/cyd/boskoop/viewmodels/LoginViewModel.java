/*
 * Backs the login screen by holding its form, error, colour and loading state as LiveData and
 * checking the password through the injected user store. login either publishes a wrong-password
 * message or clears the error. handleErrorCode and setLoading let callers push their own error and
 * their own loading visibility. The constructor registers with the event dispatcher and seeds the
 * initial form state.
 */
package cyd.boskoop.viewmodels;

import android.util.Log;

import com.lockystar.ariane.R;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.HashMap;

import javax.inject.Inject;

import unnamed.EventDispatcher2;
import unnamed.SessionGuard;
import unnamed.SecurityUtils;
import unnamed.UserManagerInterface;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/*
          Modèle de vue pour la connexion de l'utilisateur.
          Cette classe étend ViewModel et est injectée avec Dagger Hilt.
 */
@HiltViewModel
public class LoginViewModel extends ViewModel {

    public final UserManagerInterface userStore;

    public final SessionGuard loginService;
    public final MutableLiveData emailState = new MutableLiveData();
    public final MutableLiveData passwordState = new MutableLiveData();
    public final MutableLiveData errorState = new MutableLiveData();
    public final MutableLiveData optionsState = new MutableLiveData();
    public final MutableLiveData formEnabledState = new MutableLiveData();
    public final MutableLiveData colorState = new MutableLiveData();
    public final MutableLiveData loadingState = new MutableLiveData();
    /**
     * This map object itself is published in optionsState, so later puts change what observers
     * read without sending them a new notification.
     */
    public final HashMap<Boolean, String> statusOptions = new HashMap<>();

    public final static int defaultCode = 0;

    static {
        String name = LoginViewModel.class.getName();
        SecurityUtils.logConcat("Loading class ", name, name);
    }

    @Inject
    public LoginViewModel(UserManagerInterface userStore, EventDispatcher2 eventDispatcher, SessionGuard loginService) {
        super();
        this.userStore = userStore;
        // Registration hands this instance to the dispatcher before loginService and the initial
        // LiveData values are set.
        eventDispatcher.register(this);
        this.loginService = loginService;
        // Seeds the first state that observers see: an enabled form, an options map with false
        // mapped to null, and the resource id of the primary colour.
        formEnabledState.setValue(true);
        statusOptions.put(false, null);
        optionsState.setValue(statusOptions);
        colorState.setValue(R.color.primary);
        Log.d("cyd.boskoop.viewmodels.LoginViewModel", "exit LoginViewModel constructor");
   }

    public final MutableLiveData getEmailState() {
        return emailState;
    }

    public final MutableLiveData getOptionsState() {
        return optionsState;
    }

    public final MutableLiveData getFormEnabledState() {
        return formEnabledState;
    }

    public final MutableLiveData getPasswordState() {
        return passwordState;
    }

    public final SessionGuard getLoginService() {
        return loginService;
    }

    /**
     * Visibility (View.VISIBLE, View.GONE) of the loading indicator.
     */
    public final void setLoading(Integer visibility) {
        loadingState.setValue(visibility);
    }

    /**
     * Unlocks the profile's keys with the password; a wrong password publishes its message
     * through errorState.
     */
    public final boolean login(String password) {
        // A rejected password posts the wrong_password string resource id and returns false; a
        // valid one sets errorState to null, so an earlier error no longer stands.
        if (!userStore.isPasswordValid(password)) {
            handleErrorCode(R.string.wrong_password);
            return false;
        }
        errorState.setValue(null);
        return true;
    }

    /**
     * Publishes the string resource of an error for the login screen.
     */
    public final void handleErrorCode(Integer errorCode) {
        errorState.setValue(errorCode);
    }
}
