/*
 * Backs the profile screen by holding the profile and form state as LiveData and keeping the
 * injected services that the screen reaches through its getters. Several actions only set a
 * LiveData flag for ProfilFragment to act on. exportProfil calls the account API, and
 * checkUsernameValidity folds field results into validState. daysUntilExpiry reads the profile
 * certificate, and proposeSaveOnLockyStar opens a confirmation dialog. setContextWrapper must be
 * called before the methods that use the context.
 */
package cyd.boskoop.viewmodels;

import android.app.Application;
import android.content.ContextWrapper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.lockystar.ariane.R;

import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.AccountVerificationService;
import cyd.boskoop.service.FormValidator;
import cyd.boskoop.service.LockystarBackupService;
import cyd.boskoop.service.UserAssertService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

import unnamed.AccountApi;
import androidx.lifecycle.AndroidViewModel;
import unnamed.BooleanLiveData;
import unnamed.ClientRegistry;
import unnamed.DesktopRegistry;
import unnamed.EventDispatcher2;
import unnamed.ExportManagerInterface;
import unnamed.FormRules;
import unnamed.HybridKeyWrapper;
import unnamed.MessageSink;
import unnamed.SecurityUtils;
import unnamed.TokenProvider;
import unnamed.UserAssertHolder;
import unnamed.UserManagerInterface;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class ProfilViewModel extends AndroidViewModel {

    /**
     * As exportProfil shows, this also carries the exported account, not only a loading flag.
     */
    public final BooleanLiveData loadingState = new BooleanLiveData();

    public final MutableLiveData nameState = new MutableLiveData();
    public final MutableLiveData userProfileState = new MutableLiveData();
    public final MutableLiveData emailState = new MutableLiveData();
    public final MutableLiveData passwordState = new MutableLiveData();
    public final MutableLiveData validState = new MutableLiveData();
    /**
     * Maps each field name to its validity; validState is true only when every stored value passes
     * the form validator's completeness predicate.
     */
    public final HashMap<String, Boolean> validationResults = new HashMap<>();
    public final MutableLiveData certState = new MutableLiveData();
    public final MutableLiveData pickedPhone = new MutableLiveData();
    public final MutableLiveData errorState = new MutableLiveData();
    public final BooleanLiveData saveSuccessState = new BooleanLiveData();
    public final BooleanLiveData deleteSuccessState = new BooleanLiveData();
    public final UserManagerInterface userProfileStore;
    /**
     * Set through setContextWrapper. The failure path of exportProfil and proposeSaveOnLockyStar
     * both dereference it, so it must be non-null before either runs.
     */
    public ContextWrapper contextWrapper;
    public final EventDispatcher2 lifecycleRegistry;
    public final TokenProvider fileService;

    public final AccountApi apiClient;

    public final ExportManagerInterface keyStore;

    public final DesktopRegistry certificateService;


    public final FormRules formValidator;

    public final UserAssertHolder userAssertService;

    public final MessageSink accountManager;


    public final  ClientRegistry contactRepository;

    public final AccountVerificationService accountVerificationService;

    public final LockystarBackupService lockystarBackupService;

    static {
        // Runs once, when the class is loaded, and logs the class name.
        String name = ProfilViewModel.class.getName();
        SecurityUtils.logConcat("Loading class ", name, name);
    }

    /**
     * Only stores the injected services and loads no state, so userProfileState stays empty until
     * a caller sets it.
     */
    @Inject
    public ProfilViewModel(Application app, TokenProvider fileService, UserManagerInterface userProfileStore, EventDispatcher2 lifecycleRegistry, ExportManagerInterface keyStore, DesktopRegistry certificateService, AccountApi apiClient, FormRules formValidator, UserAssertHolder userAssertService, MessageSink accountManager, ClientRegistry contactRepository, AccountVerificationService accountVerificationService, LockystarBackupService lockystarBackupService) {
        super(app);
        this.fileService = fileService;
        this.userProfileStore = userProfileStore;
        this.lifecycleRegistry = lifecycleRegistry;
        this.keyStore = keyStore;
        this.certificateService = certificateService;
        this.apiClient = apiClient;
        this.formValidator = formValidator;
        this.userAssertService = userAssertService;
        this.accountManager = accountManager;
        this.contactRepository = contactRepository;
        this.accountVerificationService = accountVerificationService;
        this.lockystarBackupService = lockystarBackupService;


    }


    public final long daysUntilExpiry() {
        try {
            // Reads the profile from userProfileState and parses the bytes of its certificate; a
            // missing profile, a missing certificate or unparsable data all end in the catch.
            X509Certificate parsedCertificate = (X509Certificate) HybridKeyWrapper.parseCertificate(((UserProfile) userProfileState.getValue()).getCertificat().getBytes());
            Date expirationDate = parsedCertificate.getNotAfter();
            long timeDifference = expirationDate.getTime() - new Date().getTime();
            // Integer division by 86,400,000 ms truncates toward zero. With 36 hours left the
            // result is 1, a certificate that expired 12 hours ago gives 0, and one that expired
            // three days ago gives -3.
            return timeDifference / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            // Any exception, whether from parsing or from a null value, yields -1.
            return -1;
        }
    }

    public final void checkUsernameValidity() {
        // Throws NullPointerException when no profile is set or its username is null; the assert
        // holder must be a UserAssertService.
        Boolean isUsernameValid = ((UserAssertService) userAssertService).isNotBlank(Objects.requireNonNull(((UserProfile) userProfileState.getValue()).getUsername()));
        validationResults.put("Username", isUsernameValid);
        // The map holds at least the Username entry at this point, so allMatch never sees an empty
        // stream; any other key in the map also counts.
        Boolean allCriteriaMet = validationResults.values().stream().allMatch(((FormValidator) formValidator).isComplete());
        validState.setValue(allCriteriaMet);
    }

    public final UserManagerInterface getUserProfileStore() {
        return userProfileStore;
    }

    public final MutableLiveData getUserProfileState() {
        return userProfileState;
    }

    /**
     * Pass the context of the current screen; both the dialog and the error string are built from
     * it.
     */
    public final void setContextWrapper(ContextWrapper contextWrapper) {
        this.contextWrapper = contextWrapper;
    }

    public final TokenProvider getTokenManager() {
        return fileService;
    }

    public final MutableLiveData getNameState() {
        return nameState;
    }

    public final DesktopRegistry getCertificateService() {
        return certificateService;
    }

    /**
     * ProfilFragment opens the profile form when passwordState turns true.
     */
    public final void editProfil() {
        passwordState.setValue(Boolean.TRUE);
    }

    /**
     * ProfilFragment opens ChangePasswordActivity when deleteSuccessState turns true.
     */
    public final void changePassword() {
        deleteSuccessState.setValue(Boolean.TRUE);
    }

    /**
     * Puts the exported account in loadingState, where ProfilFragment asks for the file to write
     * it to. A failure shows cantExportProfile through emailState.
     */
    public final void exportProfil() {
        try {
            // An exception from exportAccount is logged and reported as the cantExportProfile
            // string on emailState instead of propagating.
            loadingState.setValue(apiClient.exportAccount());
        } catch (Exception e) {
            Log.e("cyd.boskoop.viewmodels.ProfilViewModel", "Error while exporting the current profile", e);
            emailState.setValue(contextWrapper.getString(R.string.cantExportProfile));
        }
    }

    /**
     * Asks whether the profile should be saved on the account server; confirming runs the backup.
     */
    public final void proposeSaveOnLockyStar() {
        // The dialog is built from contextWrapper, so it must be a context that can show a window,
        // such as an Activity, and this must run on the main thread. Cancel only dismisses the
        // dialog.
        new AlertDialog.Builder(contextWrapper)
                .setTitle(R.string.save_on_lockystar_title)
                .setMessage(R.string.save_on_lockystar_message)
                .setPositiveButton(R.string.confirm, (dialog, which) -> lockystarBackupService.backupProfile())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

}
