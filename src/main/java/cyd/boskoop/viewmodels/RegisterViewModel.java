/*
 * Runs the sign-up form: validateFields checks the typed name, e-mail and password, register
 * creates the profile in the background, and requestKey backs the exported profile up on the
 * account server. Both background threads hand their results back through mainHandler, so those
 * LiveData values are set on the main thread. The view model registers itself on eventBus when
 * built. formLiveData starts with an empty KeyData that the screen fills before validation.
 */
package cyd.boskoop.viewmodels;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cyd.boskoop.service.UserAssertService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.Objects;

import javax.inject.Provider;

import javax.inject.Inject;

import androidx.lifecycle.ViewModel;
import unnamed.BooleanLiveData;
import unnamed.ErrorMessageSource;
import unnamed.EventDispatcher2;
import unnamed.KeyData;
import unnamed.LogHelper;
import unnamed.DispatchRunnable;
import unnamed.DriveCallable2;
import unnamed.UserManagerInterface;
import unnamed.UserAssertHolder;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class RegisterViewModel extends ViewModel {
    private static final String TAG = RegisterViewModel.class.getName();
    public static final int DEFAULT_FLAGS;
    public final Provider cryptoManager;
    public final MutableLiveData validLiveData = new MutableLiveData();
    public final EventDispatcher2 eventBus;
    public final Handler mainHandler;
    public final UserAssertHolder userAssertService;
    public final UserManagerInterface currentUser;
    public final ErrorMessageSource registrationService;
    public final BooleanLiveData registerEvents = new BooleanLiveData();
    public final BooleanLiveData navigationEvents = new BooleanLiveData();
    public final BooleanLiveData toastEvents = new BooleanLiveData();
    public final BooleanLiveData dialogEvents = new BooleanLiveData();
    public final BooleanLiveData dontStoreEvents = new BooleanLiveData();
    public final MutableLiveData resultLiveData = new MutableLiveData();
    public final MutableLiveData loadingLiveData = new MutableLiveData();
    public final MutableLiveData<KeyData> formLiveData = new MutableLiveData(new KeyData());
    public final MutableLiveData errorLiveData = new MutableLiveData();

    static {
        DEFAULT_FLAGS = 0;
        String name = RegisterViewModel.class.getName();
        LogHelper.debug("Loading class ", name, name);
    }

    @Inject
    public RegisterViewModel(UserAssertHolder userAssertService, UserManagerInterface currentUser, EventDispatcher2 eventBus, Provider cryptoManager, ErrorMessageSource registrationService) {
        this.userAssertService = userAssertService;
        this.currentUser = currentUser;
        this.eventBus = eventBus;
        this.cryptoManager = cryptoManager;
        this.registrationService = registrationService;
        // Registers this instance so eventBus can deliver its events to the view model.
        eventBus.register(this);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * True only when name, e-mail, password rules, confirmation and the accepted flag all pass;
     * all four service checks run even after one fails. Any null field throws at requireNonNull,
     * is logged, and validLiveData keeps its last value. Example: valid fields with accepted false
     * set false.
     */
    public final void validateFields() {
        try {
            boolean nameValid = ((UserAssertService) userAssertService).isNameValid(Objects.requireNonNull(((KeyData) formLiveData.getValue()).username));
            boolean emailValid = ((UserAssertService) userAssertService).isEmailValid(Objects.requireNonNull(((KeyData) formLiveData.getValue()).email));
            boolean passwordConfirmed = ((UserAssertService) userAssertService).isPasswordConfirmed(Objects.requireNonNull(((KeyData) formLiveData.getValue()).password), Objects.requireNonNull(((KeyData) formLiveData.getValue()).passwordConfirmation));
            boolean passwordValid = ((UserAssertService) userAssertService).isPasswordValid(Objects.requireNonNull(((KeyData) formLiveData.getValue()).password));
            boolean accepted = ((KeyData) formLiveData.getValue()).accepted;

            validLiveData.setValue(nameValid && emailValid && passwordConfirmed && passwordValid && accepted);

        } catch (Exception e) {
            Log.w(TAG, "Error validating fields value", e);
        }
    }

    /**
     * Revalidates the form (CheckedChangeListener's name for validateFields).
     */
    public final void refresh() {
        validateFields();
    }

    /**
     * Creates the profile from the form: key pairs protected by its password, written to
     * userprofil.json. The keys are made in the background; then registerEvents moves on to the
     * save choice, or errorLiveData tells of the failure.
     */
    public final void register() {
        // The form is read on the calling thread before the worker starts, and the worker uses
        // that KeyData object.
        KeyData form = (KeyData) formLiveData.getValue();
        new Thread(() -> {
            try {
                currentUser.initializeRegister(form);
                mainHandler.post(() -> registerEvents.setValue(Boolean.TRUE));
            } catch (RuntimeException e) {
                Log.e(TAG, "Error while creating the profile", e);
                mainHandler.post(() -> errorLiveData.setValue(Boolean.TRUE));
            }
        }).start();
    }

    /**
     * Backs the new profile up on the account server (POST key/) in the background: 200 or 201
     * ends the step through resultLiveData, any other status shows the server's message.
     */
    public final void requestKey() {
        // The profile string is built on the calling thread; only the upload runs on the worker.
        String profile = currentUser.getUserProfilAsString(currentUser.generateCurrentProfilExportForGolden());
        new Thread(() -> {
            Integer status;
            try {
                // Any exception from the call counts as status -1, which takes the error branch
                // below.
                status = (Integer) new DriveCallable2(this, 4, profile).call();
            } catch (Exception e) {
                status = -1;
            }
            Integer code = status;
            // Example: 201 sets resultLiveData true, while 409 or -1 reaches DispatchRunnable with
            // that code on the main thread.
            if (code == 200 || code == 201) {
                mainHandler.post(() -> resultLiveData.setValue(Boolean.TRUE));
            } else {
                mainHandler.post(new DispatchRunnable(this, 21, code));
            }
        }).start();
    }
}
