package cyd.boskoop.viewmodels;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cyd.boskoop.service.UserAssertService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.Objects;

import javax.inject.Inject;

import unnamed.AppViewModel;
import unnamed.BooleanLiveData;
import unnamed.ErrorMessageSource;
import unnamed.EventDispatcher2;
import unnamed.Factory;
import unnamed.KeyData;
import unnamed.LogHelper;
import unnamed.Session;
import unnamed.TokenHelper;
import unnamed.UserAssertHolder;
import unnamed.na0;

/**
 * Backs the registration form and publishes whether all of its fields are acceptable.
 */
@HiltViewModel
public class RegisterViewModel extends AppViewModel {
    private static final String TAG = RegisterViewModel.class.getName();
    public static final int DEFAULT_FLAGS;
    public final Factory cryptoManager;
    public final TokenHelper tokenHelper;
    public final na0 validLiveData = new na0();
    public final EventDispatcher2 eventBus;
    public final Handler mainHandler;
    public final UserAssertHolder userAssertService;
    public final Session currentUser;
    public final ErrorMessageSource registrationService;
    public final BooleanLiveData registerEvents = new BooleanLiveData();
    public final BooleanLiveData navigationEvents = new BooleanLiveData();
    public final BooleanLiveData toastEvents = new BooleanLiveData();
    public final BooleanLiveData dialogEvents = new BooleanLiveData();
    public final na0 loadingLiveData = new na0();
    public final na0 formLiveData = new na0(new KeyData());
    public final na0 errorLiveData = new na0();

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
            boolean nameValid = ((UserAssertService) userAssertService).isNameValid(Objects.requireNonNull(((KeyData) formLiveData.d()).name));
            boolean emailValid = ((UserAssertService) userAssertService).isEmailValid(Objects.requireNonNull(((KeyData) formLiveData.d()).email));
            boolean passwordConfirmed = ((UserAssertService) userAssertService).isPasswordConfirmed(Objects.requireNonNull(((KeyData) formLiveData.d()).password), Objects.requireNonNull(((KeyData) formLiveData.d()).passwordConfirmation));
            boolean passwordValid = ((UserAssertService) userAssertService).isPasswordValid(Objects.requireNonNull(((KeyData) formLiveData.d()).password));
            boolean accepted = ((KeyData) formLiveData.d()).accepted;

            validLiveData.j(nameValid && emailValid && passwordConfirmed && passwordValid && accepted);

        } catch (Exception e) {
            Log.w(TAG, "Error validating fields value", e);
        }
    }
}
