package cyd.boskoop.viewmodels;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cyd.boskoop.service.UserAssertService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.Objects;

import javax.inject.Inject;

import androidx.lifecycle.ViewModel;
import unnamed.BooleanLiveData;
import unnamed.ErrorMessageSource;
import unnamed.EventDispatcher2;
import unnamed.Factory;
import unnamed.KeyData;
import unnamed.LogHelper;
import unnamed.Session;
import unnamed.TokenHelper;
import unnamed.UserAssertHolder;
import androidx.lifecycle.MutableLiveData;

/**
 * Backs the registration form and publishes whether all of its fields are acceptable.
 */
@HiltViewModel
public class RegisterViewModel extends ViewModel {
    private static final String TAG = RegisterViewModel.class.getName();
    public static final int DEFAULT_FLAGS;
    public final Factory cryptoManager;
    public final TokenHelper tokenHelper;
    public final MutableLiveData validLiveData = new MutableLiveData();
    public final EventDispatcher2 eventBus;
    public final Handler mainHandler;
    public final UserAssertHolder userAssertService;
    public final Session currentUser;
    public final ErrorMessageSource registrationService;
    public final BooleanLiveData registerEvents = new BooleanLiveData();
    public final BooleanLiveData navigationEvents = new BooleanLiveData();
    public final BooleanLiveData toastEvents = new BooleanLiveData();
    public final BooleanLiveData dialogEvents = new BooleanLiveData();
    public final MutableLiveData loadingLiveData = new MutableLiveData();
    public final MutableLiveData formLiveData = new MutableLiveData(new KeyData());
    public final MutableLiveData errorLiveData = new MutableLiveData();

    static {
        DEFAULT_FLAGS = 0;
        String name = RegisterViewModel.class.getName();
        LogHelper.debug("Loading class ", name, name);
    }

    @Inject
    public RegisterViewModel(UserAssertHolder userAssertService, Session currentUser, EventDispatcher2 eventBus, Factory cryptoManager, TokenHelper tokenHelper, ErrorMessageSource registrationService) {
        this.userAssertService = userAssertService;
        this.currentUser = currentUser;
        this.eventBus = eventBus;
        this.cryptoManager = cryptoManager;
        this.tokenHelper = tokenHelper;
        this.registrationService = registrationService;
        // This instance starts receiving bus events during construction, before the main handler
        // below is assigned.
        eventBus.register(this);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The form is valid only when the name, email, password rules, matching confirmation and
     * accepted flag all hold. All four service checks run before the results are combined. A null
     * form or field is logged and leaves the last published value as it was.
     */
    public final void validateFields() {
        try {
            boolean nameValid = ((UserAssertService) userAssertService).isNameValid(Objects.requireNonNull(((KeyData) formLiveData.getValue()).name));
            boolean emailValid = ((UserAssertService) userAssertService).isEmailValid(Objects.requireNonNull(((KeyData) formLiveData.getValue()).email));
            boolean passwordConfirmed = ((UserAssertService) userAssertService).isPasswordConfirmed(Objects.requireNonNull(((KeyData) formLiveData.getValue()).password), Objects.requireNonNull(((KeyData) formLiveData.getValue()).passwordConfirmation));
            boolean passwordValid = ((UserAssertService) userAssertService).isPasswordValid(Objects.requireNonNull(((KeyData) formLiveData.getValue()).password));
            boolean accepted = ((KeyData) formLiveData.getValue()).accepted;

            validLiveData.setValue(nameValid && emailValid && passwordConfirmed && passwordValid && accepted);

        } catch (Exception e) {
            Log.w(TAG, "Error validating fields value", e);
        }
    }
}
