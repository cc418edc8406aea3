package cyd.boskoop.viewmodels;

import android.app.Application;
import android.content.ContextWrapper;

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

import unnamed.AccountHolder;
import unnamed.ApiClient;
import androidx.lifecycle.AndroidViewModel;
import unnamed.BooleanLiveData;
import unnamed.CertificateService;
import unnamed.ContactStore;
import unnamed.EventDispatcher2;
import unnamed.FormValidatorBase;
import unnamed.HybridKeyWrapper;
import unnamed.KeyStoreHelper;
import unnamed.SecurityUtils;
import unnamed.TokenProvider;
import unnamed.UserAssertHolder;
import unnamed.UserManagerInterface;
import androidx.lifecycle.MutableLiveData;

@HiltViewModel
public class ProfilViewModel extends AndroidViewModel {

    public final BooleanLiveData loadingState = new BooleanLiveData();

    public final MutableLiveData nameState = new MutableLiveData();
    public final MutableLiveData userProfileState = new MutableLiveData();
    public final MutableLiveData emailState = new MutableLiveData();
    public final MutableLiveData passwordState = new MutableLiveData();
    public final MutableLiveData validState = new MutableLiveData();
    /**
     * Keyed by field name; validState reflects all entries, so results left from earlier checks
     * still count.
     */
    public final HashMap<String, Boolean> validationResults = new HashMap<>();
    public final MutableLiveData certState = new MutableLiveData();
    public final MutableLiveData expiryState = new MutableLiveData();
    public final MutableLiveData errorState = new MutableLiveData();
    public final BooleanLiveData saveSuccessState = new BooleanLiveData();
    public final BooleanLiveData deleteSuccessState = new BooleanLiveData();
    public final UserManagerInterface userProfileStore;
    /**
     * Not injected; null until set from outside.
     */
    public ContextWrapper contextWrapper;
    public final EventDispatcher2 lifecycleRegistry;
    public final TokenProvider fileService;

    public final ApiClient apiClient;

    public final KeyStoreHelper keyStore;

    public final CertificateService certificateService;


    public final FormValidatorBase formValidator;

    public final UserAssertHolder userAssertService;

    public final AccountHolder accountManager;


    public final  ContactStore contactRepository;

    public final AccountVerificationService accountVerificationService;

    public final LockystarBackupService lockystarBackupService;

    static {
        String name = ProfilViewModel.class.getName();
        SecurityUtils.logConcat("Loading class ", name, name);
    }

    @Inject
    public ProfilViewModel(Application app, TokenProvider fileService, UserManagerInterface userProfileStore, EventDispatcher2 lifecycleRegistry, KeyStoreHelper keyStore, CertificateService certificateService, ApiClient apiClient, FormValidatorBase formValidator, UserAssertHolder userAssertService, AccountHolder accountManager, ContactStore contactRepository, AccountVerificationService accountVerificationService, LockystarBackupService lockystarBackupService) {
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


    /**
     * Whole days until the certificate's notAfter, truncated toward zero; 2.5 days left
     * (216,000,000 ms) gives 2.
     */
    public final long daysUntilExpiry() {
        try {
            // The certificate string is encoded with the platform default charset before parsing.
            X509Certificate parsedCertificate = (X509Certificate) HybridKeyWrapper.parseCertificate(((UserProfile) userProfileState.getValue()).getCertificat().getBytes());
            Date expirationDate = parsedCertificate.getNotAfter();
            long timeDifference = expirationDate.getTime() - new Date().getTime();
            // Less than a day past expiry also yields 0, and a full day past gives -1, same as
            // failure.
            return timeDifference / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            // Any failure, such as no profile, no certificate or unparsable bytes, returns -1.
            return -1;
        }
    }

    /**
     * Records the username result, then recomputes validState over every stored field result.
     */
    public final void checkUsernameValidity() {
        // A null username throws here, outside any catch, so validationResults is left unchanged.
        Boolean isUsernameValid = ((UserAssertService) userAssertService).isNotBlank(Objects.requireNonNull(((UserProfile) userProfileState.getValue()).getUsername()));
        validationResults.put("Username", isUsernameValid);
        // Every stored result must pass formValidator's predicate, not just the username.
        Boolean allCriteriaMet = validationResults.values().stream().allMatch(((FormValidator) formValidator).isComplete());
        validState.setValue(allCriteriaMet);
    }

}
