package cyd.boskoop.viewmodels;

import android.util.Log;

import com.lockystar.ariane.R;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.HashMap;

import javax.inject.Inject;

import unnamed.EventDispatcher2;
import unnamed.LoginService;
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

    public final LoginService loginService;
    public final MutableLiveData emailState = new MutableLiveData();
    public final MutableLiveData passwordState = new MutableLiveData();
    public final MutableLiveData errorState = new MutableLiveData();
    public final MutableLiveData optionsState = new MutableLiveData();
    public final MutableLiveData formEnabledState = new MutableLiveData();
    public final MutableLiveData colorState = new MutableLiveData();
    public final HashMap<Boolean, String> statusOptions = new HashMap<>();

    public final static int defaultCode = 0;

    static {
        // Logs once at class load.
        String name = LoginViewModel.class.getName();
        SecurityUtils.logConcat("Loading class ", name, name);
    }

    @Inject
    public LoginViewModel(UserManagerInterface userStore, EventDispatcher2 eventDispatcher, LoginService loginService) {
        super();
        this.userStore = userStore;
        // Registered before loginService is assigned, so a callback during registration would see
        // it null.
        eventDispatcher.register(this);
        this.loginService = loginService;
        // The form starts enabled.
        formEnabledState.setValue(true);
        // Starts with one entry mapping false to a null message.
        statusOptions.put(false, null);
        optionsState.setValue(statusOptions);
        // Holds a color resource id, not a resolved color value.
        colorState.setValue(R.color.primary);
        Log.d("cyd.boskoop.viewmodels.LoginViewModel", "exit LoginViewModel constructor");
   }

}
