/*
 * Backs the drive screen: it opens a drive client for a stored account, lists folders in the
 * background, filters the listing and publishes every UI state through LiveData fields. The open
 * path is the LinkedList in folderListLive, whose last element is the current folder; an empty
 * list means the root, and navigateBack pops folderHistory to climb back. Opening a file goes
 * through verifyTrust, which reads the file's attestation, rates its signer and throws on
 * tampering, then decrypts with the user's private and KEM keys. Modified temp files are
 * re-encrypted for their recipients and uploaded. Long work runs on the AsyncExecutor with
 * DriveViewModelObserver callbacks, and UI changes from other threads are posted to the main
 * looper.
 */
package cyd.boskoop.viewmodels;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.lockystar.ariane.R;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.exception.TamperedFileException;
import cyd.boskoop.managers.FileManager;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.managers.TokenManager;
import cyd.boskoop.models.MassAction;
import cyd.boskoop.models.PersistedFileModel;
import cyd.boskoop.models.client.DriveClientProvider;
import cyd.boskoop.models.enums.FilterState;
import cyd.boskoop.service.AccountVerificationService;
import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.service.DesktopService;
import cyd.boskoop.service.EncryptedSharedPrefsHelper;
import cyd.boskoop.service.MassEncryptionService;
import cyd.encryptor.CydTrust;
import cyd.encryptor.exceptions.DecryptException;
import cyd.encryptor.exceptions.PreambleException;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.Token;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import lombok.SneakyThrows;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.FileInputStream;
import unnamed.ChooserHolder;
import unnamed.ContactRepository;
import unnamed.AccountRepository;
import unnamed.ToastEvent;
import unnamed.EncryptionOptionFactory;
import unnamed.PqDigitEncryptManager;
import unnamed.EncryptionOption;
import unnamed.ProviderLabels;
import javax.inject.Provider;
import unnamed.TokenAuthenticator;
import unnamed.EventDispatcher2;
import androidx.lifecycle.ViewModel;
import unnamed.DesktopRegistry;
import unnamed.FilterPredicate;
import unnamed.RefreshTokenErrorEvent;
import unnamed.StateMapper;
import unnamed.StringResolver;
import unnamed.DriveCallable;
import unnamed.DriveCallable2;
import unnamed.Marker;
import unnamed.SettingsProvider;
import unnamed.BackgroundTask;
import unnamed.MainThreadOnly;
import unnamed.ClientRegistry;
import unnamed.HttpRequestMarker;
import unnamed.ViewModelAction;
import unnamed.TaskCallback;
import unnamed.SecurityUtils;
import unnamed.FileTask;
import unnamed.DriveViewModelObserver;
import unnamed.EncryptedZipStream;
import unnamed.Attestation;
import unnamed.StringPair;
import unnamed.DispatchRunnable;
import unnamed.ContactRepository2;
import unnamed.EncryptedOutputStream;
import androidx.lifecycle.MutableLiveData;
import unnamed.PreferencesStore;
import unnamed.TokenProvider;
import unnamed.CompatUtils;
import unnamed.ExportManagerInterface;
import unnamed.FileManager2;
import unnamed.UserManagerInterface;
import unnamed.NoDriveEvent;
import unnamed.EncryptedPayload;
import unnamed.ListSortRunnable;
import unnamed.BooleanLiveData;
import androidx.lifecycle.MediatorLiveData;
import unnamed.AsyncRunner;
import unnamed.BooleanResult;
import androidx.lifecycle.Transformations;
import unnamed.ViewModelObserver;
import unnamed.SettingsManager;
import unnamed.LabeledText;
import unnamed.AttestationResult;
import unnamed.FileUtils2;
import unnamed.HybridKeyWrapper;
import unnamed.PermissionUpdate;
import unnamed.TeeInputStream;
import androidx.lifecycle.LiveData;

/**
 * this class aims to load the drive view and to interact with the drive api
 */
@HiltViewModel
public class DriveViewModel extends ViewModel {
    /**
     * Maps a trust level to the string resource that verifyTrust posts on trustWarningEvent. Only
     * UNATTESTED and SIGNED have an entry, so an ATTESTED file opens with no warning; TAMPERED
     * never reaches the lookup because verifyTrust throws first.
     */
    public static final EnumMap<CydTrust, Integer> trustWarningMessages = new EnumMap<>(CydTrust.class);
    static {
        String TAG = DriveViewModel.class.getName();
        Log.d(TAG, "Loading class " + TAG);
        trustWarningMessages.put(CydTrust.UNATTESTED, R.string.fileUnattestedWarning);
        // A SIGNED result that is still SIGNED at this point has a signer that is neither the
        // user's own key nor chained to the organization certificate, because verifyTrust upgrades
        // those two cases to ATTESTED.
        trustWarningMessages.put(CydTrust.SIGNED, R.string.fileSignerUnknownWarning);
    }

    public DriveFileEntity pendingEntity;
    public String pendingDriveId;
    /**
     * Client of the open drive, set only by selectDrive; callers cast it to TokenAuthenticator to
     * reach its token, tokenStore and tokenListener. While it is null, loadDrive posts a null
     * folder list and initiateDrive tries to restore one.
     */
    public Marker driveSession;
    /**
     * Temp file opened in another app; checkOpenedFileModified does nothing while this is null and
     * otherwise compares it with its ".ori" copy.
     */
    public PersistedFileModel openedFile;
    public Intent pendingIntent;
    public volatile boolean initialized = false;
    public boolean fileOpened = false;
    /**
     * The file being moved: set when the move starts, moved into the open folder when the move is
     * confirmed.
     */
    public DriveFileEntity selectedDriveFile;
    /**
     * Set once the notification permission was refused for a mass operation.
     */
    public boolean isPermissionRequested = false;
    /**
     * True while the bottom sheet of the selected file is shown.
     */
    public final MutableLiveData driveModeState = new MutableLiveData();
    /**
     * True once a new file was added to the drive.
     */
    public final MutableLiveData refreshingState = new MutableLiveData();
    public final MutableLiveData downloadInProgress;
    public final MutableLiveData uploadInProgress;
    public final MutableLiveData decryptInProgress;
    public final MutableLiveData encryptInProgress;
    public final MutableLiveData tokenInvalidLive;
    public final MutableLiveData sharedWithMeLive;
    public final MutableLiveData emptyFolderLive;
    public final MutableLiveData providerLive;
    public final MutableLiveData driveEmailLive;
    public final MutableLiveData permissionDeniedLive;
    public final MutableLiveData sharedFileLive;
    public final MutableLiveData unattestedFileLive;
    public final MutableLiveData fileActionSheetLive;
    public final MutableLiveData massActionLive;
    public final MutableLiveData errorLive;
    public final MutableLiveData selectedActionFiles;
    public final MutableLiveData fileListLoading;
    public final MutableLiveData fileMenuState;
    public final MutableLiveData sharedFilesFlag;
    public final MutableLiveData sharedFilesState;
    public final MutableLiveData folderListLive;
    public final MutableLiveData hasDriveLive;
    /** Combines {@link #hasDriveLive} and {@link #folderListLive}: true only when a drive is set and the folder list is not empty. */
    public final MediatorLiveData mediatorAction;
    /** mediatorAction under the name the add button's listener reads (DispatchingClickListener 2). */
    public final MediatorLiveData showPanel;
    public final MediatorLiveData folderTitle;
    public final BooleanLiveData openFileEvent;
    public final BooleanLiveData showErrorEvent;
    public final BooleanLiveData downloadEvent;
    public final BooleanLiveData signOutEvent;
    public final BooleanLiveData refreshEvent;
    public final MutableLiveData driveEmailState;
    public final MutableLiveData driveReady;
    public final MutableLiveData refreshing;
    public final MutableLiveData refreshTokenErrorLive;
    public final MutableLiveData selectedFileState;
    public final BooleanLiveData openedFileEvent;
    public final BooleanLiveData mediaEvent;
    public final MutableLiveData toolbarTitle;
    public final MutableLiveData isRefreshing;
    public final MutableLiveData sharedFilterFlag;
    public final MutableLiveData fileClickEvent;
    public final MutableLiveData selectedFolderName;
    public final MutableLiveData uploadState;
    public final MutableLiveData downloadState;
    public final MutableLiveData decryptState;
    public final MutableLiveData encryptState;
    public final MutableLiveData progressVisible;
    public final MutableLiveData errorState;
    /**
     * Carries the warning string resource id from verifyTrust; it is written with postValue, so
     * verifyTrust may run off the main thread.
     */
    public final BooleanLiveData trustWarningEvent;
    public final MutableLiveData connectedLive;
    public final MutableLiveData driveNameLive;
    public final BooleanLiveData permissionUpdateEvent;
    public final MutableLiveData listState;
    public final BooleanLiveData backEvent;
    public final MutableLiveData filterDisplayed;
    /**
     * Filtered listing shown to the user, written by applyFilter; updateEmptyStates reads it to
     * choose the placeholder.
     */
    public MutableLiveData fileListLive;
    /**
     * Drives applyFilter: ordinal 0 keeps owned files, ordinal 1 keeps files not owned, any other
     * ordinal keeps all. SHARED_WITH_ME also hides the filter bar and selects the shared empty
     * message.
     */
    public FilterState filterState;
    /**
     * Cleared each time a folder load starts; updateEmptyStates shows a placeholder only while
     * this is true, so no empty message appears during a load.
     */
    public boolean loadingFlag;
    public final MutableLiveData emptyFolderVisible;
    public final MutableLiveData sharedEmptyVisible;
    public final MutableLiveData loadingVisible;
    public final MutableLiveData emptyFilterVisible;
    public final MutableLiveData desktopFlag;
    /**
     * Menu item id to the ViewModelAction run when that item is picked; the integer in each action
     * selects what it does on this view model.
     */
    public final HashMap<Integer, ViewModelAction> menuActions;
    public final BooleanLiveData navigationEvent;
    public final BooleanLiveData messageEvent;
    public final ContactRepository driveRepository;
    public final AsyncRunner asyncExecutor;
    public final TokenProvider tokenManager;
    public final TaskCallback storageManager;
    public final UserManagerInterface keyProvider;
    public final AccountRepository encryptionEngine;
    public final EncryptedPayload messageBus;
    public final ChooserHolder driveSessionFactory;
    public final ExportManagerInterface settingsStore;
    public final DesktopRegistry desktopService;
    public final PreferencesStore prefsHelper;
    public final HttpRequestMarker tokenStore;
    public final SettingsProvider configStore;
    public final Provider signatureVerifier;
    public final AccountVerificationService accountVerificationService;
    public final FileUtils2 pathHelper;
    /**
     * Folder data for the list: loadDrive posts null when nothing can be listed, and
     * displayAccount(null) sets an empty list.
     */
    public final MutableLiveData driveFolderLive;
    /**
     * Entries popped by navigateBack; each popped entry's parent ids name the folder that is
     * loaded next.
     */
    public Stack<DriveFileEntity> folderHistory;
    public final ClientRegistry clientProvider;
    public final EventDispatcher2 eventDispatcher;
    public final Context appContext;
    public final ConnectivityManager connectivityManager;

    /**
     * Hilt builds this instance. The constructor creates every LiveData, fills menuActions,
     * registers with the event dispatcher and makes mediatorAction follow hasDriveLive and
     * folderListLive.
     */
    @Inject
    public DriveViewModel(@ApplicationContext Context context, EventDispatcher2 eventDispatcher, ClientRegistry clientProvider,
                          AsyncRunner asyncExecutor, TokenProvider tokenManager, FileManager2 account,
                          TaskCallback storageManager, ContactRepository2 contactRepository2, UserManagerInterface keyProvider,
                          AccountRepository encryptionEngine, EncryptedPayload messageBus, ChooserHolder driveSessionFactory,
                          ExportManagerInterface settingsStore, DesktopRegistry desktopService, PreferencesStore prefsHelper,
                          HttpRequestMarker tokenStore, SettingsProvider configStore, Provider signatureVerifier,
                          AccountVerificationService accountVerificationService, ContactRepository driveRepository) {
        new ArrayList<>();
        downloadInProgress = new MutableLiveData();
        uploadInProgress = new MutableLiveData();
        decryptInProgress = new MutableLiveData();
        encryptInProgress = new MutableLiveData();
        tokenInvalidLive = new MutableLiveData();
        sharedWithMeLive = new MutableLiveData();
        emptyFolderLive = new MutableLiveData();
        providerLive = new MutableLiveData();
        driveEmailLive = new MutableLiveData();
        permissionDeniedLive = new MutableLiveData();
        sharedFileLive = new MutableLiveData();
        unattestedFileLive = new MutableLiveData();
        fileActionSheetLive = new MutableLiveData();
        massActionLive = new MutableLiveData();
        errorLive = new MutableLiveData();
        selectedActionFiles = new MutableLiveData();
        fileListLoading = new MutableLiveData();
        fileMenuState = new MutableLiveData();
        sharedFilesFlag = new MutableLiveData();
        sharedFilesState = new MutableLiveData();
        folderListLive = new MutableLiveData();
        // Starts FALSE, so mediatorAction cannot become true until a drive is known.
        hasDriveLive = new MutableLiveData(Boolean.FALSE);
        mediatorAction = new MediatorLiveData();
        showPanel = mediatorAction;
        // A derived title that follows folderListLive through StateMapper(0); the cast depends on
        // Transformations.map returning a MediatorLiveData.
        folderTitle = (MediatorLiveData) Transformations.map(folderListLive, new StateMapper(0));
        openFileEvent = new BooleanLiveData();
        showErrorEvent = new BooleanLiveData();
        downloadEvent = new BooleanLiveData();
        signOutEvent = new BooleanLiveData();
        refreshEvent = new BooleanLiveData();
        driveEmailState = new MutableLiveData();
        driveReady = new MutableLiveData();
        refreshing = new MutableLiveData();
        new MutableLiveData();
        refreshTokenErrorLive = new MutableLiveData();
        selectedFileState = new MutableLiveData();
        openedFileEvent = new BooleanLiveData();
        mediaEvent = new BooleanLiveData();
        toolbarTitle = new MutableLiveData();
        isRefreshing = new MutableLiveData();
        sharedFilterFlag = new MutableLiveData();
        fileClickEvent = new MutableLiveData();
        selectedFolderName = new MutableLiveData();
        new MutableLiveData();
        uploadState = new MutableLiveData();
        downloadState = new MutableLiveData();
        decryptState = new MutableLiveData();
        encryptState = new MutableLiveData();
        progressVisible = new MutableLiveData();
        errorState = new MutableLiveData();
        trustWarningEvent = new BooleanLiveData();
        // Assumes a connection until onChangedConnexionState reports otherwise.
        connectedLive = new MutableLiveData(Boolean.TRUE);
        driveNameLive = new MutableLiveData();
        permissionUpdateEvent = new BooleanLiveData();
        listState = new MutableLiveData();
        backEvent = new BooleanLiveData();
        // TRUE matches the starting filter MY_DOCUMENTS, because applyFilter hides the bar only
        // for SHARED_WITH_ME.
        filterDisplayed = new MutableLiveData(Boolean.TRUE);
        fileListLive = new MutableLiveData();
        filterState = FilterState.MY_DOCUMENTS;
        loadingFlag = false;
        emptyFolderVisible = new MutableLiveData(Boolean.FALSE);
        sharedEmptyVisible = new MutableLiveData(Boolean.FALSE);
        loadingVisible = new MutableLiveData(Boolean.FALSE);
        emptyFilterVisible = new MutableLiveData(Boolean.FALSE);
        desktopFlag = new MutableLiveData();
        menuActions = new HashMap<>();
        // Three entries use menu resource ids as keys; the fourth uses 0 as its key.
        menuActions.put(R.id.espaceperso, new ViewModelAction(this, 2));
        menuActions.put(R.id.connectotherdrive, new ViewModelAction(this, 6));
        menuActions.put(R.id.logoutProfil, new ViewModelAction(this, 10));
        menuActions.put(0, new ViewModelAction(this, 13));
        navigationEvent = new BooleanLiveData();
        messageEvent = new BooleanLiveData();
        this.driveRepository = driveRepository;
        this.asyncExecutor = asyncExecutor;
        this.tokenManager = tokenManager;
        this.storageManager = storageManager;
        this.keyProvider = keyProvider;
        this.encryptionEngine = encryptionEngine;
        this.messageBus = messageBus;
        this.driveSessionFactory = driveSessionFactory;
        this.settingsStore = settingsStore;
        this.desktopService = desktopService;
        this.prefsHelper = prefsHelper;
        this.tokenStore = tokenStore;
        this.configStore = configStore;
        this.signatureVerifier = signatureVerifier;
        this.accountVerificationService = accountVerificationService;
        // An explicit null makes the LiveData count as set, so each new observer gets one null
        // value at once.
        permissionDeniedLive.setValue(null);
        this.pathHelper = new FileUtils2();
        this.driveFolderLive = new MutableLiveData();
        this.fileListLive = new MutableLiveData();
        this.folderHistory = new Stack<>();
        this.clientProvider = clientProvider;
        this.eventDispatcher = eventDispatcher;
        // Registers this instance with the dispatcher that also carries ToastEvent; the
        // @MainThreadOnly methods below each take one event object.
        eventDispatcher.register(this);
        this.appContext = context;
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; loadDrive and loadFolder
        // call getActiveNetwork on this manager, which needs API 23.
        this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // With both sources feeding one mediator, a change to either re-evaluates the panel state;
        // updateFolderActionState computes the same state from the two current values.
        mediatorAction.addSource(hasDriveLive, new ViewModelObserver(this, 2));
        mediatorAction.addSource(folderListLive, new ViewModelObserver(this, 3));
    }

    /**
     * Connects an account of provider ("GoogleDrive", "MSOneDrive", "Nextcloud" or "Desktop") in the
     * background: the provider's login service signs in (the local folder and Nextcloud sign in to
     * pendingDriveId, the picked folder or the server), the token is stored and the drive opened.
     */
    public final void fetchInBackground(String provider) {
        // 0 is View.VISIBLE, so the overlay shows before sign-in starts; the observer with code 8
        // receives the result on completion.
        setLoadingState(0);
        ((AsyncExecutor) this.asyncExecutor).executeAsync(new DriveCallable2(this, 3, provider), new DriveViewModelObserver(this, 8));
    }

    /**
     * Shows or hides the bottom sheet of the selected file.
     */
    public final void setLoading(boolean z) {
        // setValue must run on the main thread, so callers on worker threads need to post.
        this.driveModeState.setValue(z);
    }

    /**
     * Shows (View.VISIBLE) or hides the progress overlay of the drive screen.
     */
    public final void setLoadingState(int visibility) {
        // Only 0 (View.VISIBLE) shows the overlay; 4 (INVISIBLE) and 8 (GONE) both hide it.
        setProgressVisible(visibility == 0);
    }

    /**
     * Same as setLoadingState.
     */
    public final void setProgress(int visibility) {
        setLoadingState(visibility);
    }

    /**
     * Reloads the open folder; may be called from any thread.
     */
    public final void refreshUi() {
        // Posting to the main looper lets worker threads call this, since the action it runs sets
        // LiveData values.
        new Handler(Looper.getMainLooper()).post(new ViewModelAction(this, 16));
    }

    public final void updateFolderActionState() {
        LinkedList folders = (LinkedList) this.folderListLive.getValue();
        // Examples: hasDrive TRUE with path [root] gives true; hasDrive TRUE with an empty or null
        // path gives false; a null hasDrive gives false because TRUE.equals(null) is false.
        Boolean visible = Boolean.TRUE.equals(this.hasDriveLive.getValue()) && folders != null && !folders.isEmpty();
        this.mediatorAction.setValue(visible);
    }

    public final void logErrorAndNotify(Handler handler, String message, Exception e) {
        Log.e("cyd.boskoop.viewmodels.DriveViewModel", message + " : " + e.getMessage());
        // The caller passes a main-looper Handler, so action 12 runs on the UI thread even when
        // the error came from a worker.
        handler.post(new ViewModelAction(this, 12));
    }

    /**
     * Same as selectDrive.
     */
    public final void setupDriveSession(Token token, String provider) {
        selectDrive(token, provider);
    }

    /**
     * Reuses the drive client cached for the token's account, or creates one for the provider.
     */
    public final void selectDrive(Token token, String provider) {
        // Clients are cached by account id. Selecting the same account twice returns the first
        // client, which keeps the token it was created with; only a new client gets the passed
        // token.
        DriveClientProvider driveClientProvider = (DriveClientProvider) this.clientProvider;
        HashMap clients = driveClientProvider.clients;
        Marker session = (Marker) clients.get(token.getAccount_id());
        if (session == null) {
            session = driveClientProvider.createClient(provider);
            ((TokenAuthenticator) session).token = token;
            clients.put(token.getAccount_id(), session);
        }
        this.driveSession = session;
        // the drive opened last opens again at the next start (loadFiles)
        ((EncryptedSharedPrefsHelper) this.prefsHelper).putEncrypted(this.appContext, "driveEmail", token.getEmail());
        ((EncryptedSharedPrefsHelper) this.prefsHelper).putEncrypted(this.appContext, "provider", provider);
        // Carries the provider string, not the e-mail.
        this.driveEmailState.setValue(token.getProvider());
        // An empty path puts navigation at the root: listCurrentFolder and loadFolder both treat
        // an empty list as the root.
        this.folderListLive.setValue(new LinkedList<>());
        updateDesktopFlag();
        // Posted rather than set, so observers of driveReady run later on the main thread, after
        // the values set above.
        this.driveReady.postValue(Boolean.TRUE);
    }

    /**
     * Same as applyFilter.
     */
    public final void applyFileFilter(FilterState filterState, List list) {
        applyFilter(filterState, list);
    }

    public final void applyFilter(FilterState filterState, List list) {
        this.filterState = filterState;
        // Only SHARED_WITH_ME hides the filter bar.
        Boolean visible = !filterState.equals(FilterState.SHARED_WITH_ME);
        this.filterDisplayed.setValue(visible);
        MutableLiveData filteredFileList = this.fileListLive;
        // A null or empty input still publishes an empty list, so the screen never keeps a stale
        // listing.
        if (list == null || list.isEmpty()) {
            Log.d("cyd.boskoop.viewmodels.DriveViewModel", "No file to filter");
            filteredFileList.setValue(new ArrayList());
            updateEmptyStates(false);
        } else {
            ArrayList arrayList = new ArrayList();
            for (DriveFileEntity driveFileEntity : (List<DriveFileEntity>) list) {
                int ordinal = filterState.ordinal();
                // Example with three files owned true, false, true: ordinal 0 keeps two, ordinal 1
                // keeps one, any other ordinal keeps all three.
                if (ordinal != 0 ? ordinal != 1 ? true : !driveFileEntity.getOwner() : driveFileEntity.getOwner()) {
                    arrayList.add(driveFileEntity);
                }
            }
            Log.d("cyd.boskoop.viewmodels.DriveViewModel", String.format("%d files displayed after applying filter '%s'", arrayList.size(), filterState.name().toLowerCase()));
            filteredFileList.setValue(arrayList);
            // loadingFlag is not changed here, so whether a placeholder shows depends on where the
            // last load left it.
            updateEmptyStates(false);
        }
    }

    /**
     * Same as checkOpenedFileModified.
     */
    public final void handleReturnFromFile() throws BoskoopException {
        checkOpenedFileModified();
    }

    /**
     * Compares the closed temp file with its ".ori" copy: unchanged files are deleted, modified ones are uploaded again.
     */
    public final void checkOpenedFileModified() throws BoskoopException {
        try {
            Log.i("cyd.boskoop.viewmodels.DriveViewModel", "back in the app after closing file, will check if it has been modified");
            PersistedFileModel persistedFileModel = this.openedFile;
            if (persistedFileModel != null) {
                PersistedFileModel persistedFileModel2 = this.openedFile;
                // The ".ori" copy is a snapshot beside the temp file; equal contents mean the
                // other app saved no changes.
                boolean identical = ((FileManager) this.storageManager).filesAreIdentical(persistedFileModel2.fileName, persistedFileModel2.fileName + ".ori");
                PersistedFileModel persistedFileModel3 = this.openedFile;
                if (identical) {
                    ((TempFileManager) this.storageManager).deleteFile(persistedFileModel3.fileName);
                    ((TempFileManager) this.storageManager).deleteFile(this.openedFile.fileName + ".ori");
                } else {
                    // The upload reuses the drive name, file id, recipient ids, parent drive id
                    // and attachments recorded when the file was opened; the temp files and
                    // openedFile stay as they are.
                    uploadModifiedFile(persistedFileModel3.driveFile.getName(), this.openedFile.driveFile.getId(), this.openedFile.fileIds, this.openedFile.driveFile.getParentReferenceDriveId(), this.openedFile.attachments);
                }
            }
        } catch (IOException e) {
            Log.w("cyd.boskoop.viewmodels.DriveViewModel", "Error processing back content", e);
            // Only IOException is wrapped; any other exception leaves the method unchanged.
            throw new BoskoopException(e);
        }
    }

    public final byte[] decryptContent(byte[] bArr) throws PreambleException, IOException, GeneralSecurityException {
        UserManagerInterface myUserProfile = this.keyProvider;
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // This call only checks trust: it throws TamperedFileException on a tampered file and
            // may post a warning, and the stream it returns is not used.
            verifyTrust(new ByteArrayInputStream(bArr));
            PrivateKey privateKey = myUserProfile.getPrivateKey();
            String kemPrivateKeyPem = myUserProfile.getKemPrivateKeyPem();
            // The whole array, attestation included, is handed to the decryptor with the user's
            // KEM and private keys.
            return ((PqDigitEncryptManager) this.encryptionEngine).decrypt(kemPrivateKeyPem, privateKey, bArr);
        } catch (DecryptException e) {
            logErrorAndNotify(handler, "Failed while decrypt content", e);
            // A decryption failure is reported twice on the main thread, by action 12 and by
            // DispatchRunnable 10, before being rethrown.
            handler.post(new DispatchRunnable(this, 10, e));
            throw e;
        } catch (Exception e2) {
            logErrorAndNotify(handler, "Error on decrypt content method", e2);
            throw e2;
        }
    }

    /**
     * Same as openDecryptedStream.
     */
    public final EncryptedZipStream decryptStream(InputStream inputStream) throws TamperedFileException {
        return openDecryptedStream(inputStream);
    }

    public final EncryptedZipStream openDecryptedStream(InputStream inputStream) throws TamperedFileException {
        UserManagerInterface myUserProfile = this.keyProvider;
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // The tee stream from verifyTrust replays the bytes the attestation parser consumed,
            // so the decryptor reads the file from its first byte.
            EncryptedZipStream decryptPayload = new EncryptedZipStream(verifyTrust(inputStream), myUserProfile.getPrivateKey(), myUserProfile.getKemPrivateKeyPem(), new DriveViewModelObserver(this, 9));
            // Called before returning and inside the try, so any exception it raises is logged
            // here and rethrown.
            decryptPayload.getSecretKey();
            return decryptPayload;
        } catch (DecryptException e) {
            logErrorAndNotify(handler, "Failed while decrypt content", e);
            throw e;
        } catch (Exception e2) {
            logErrorAndNotify(handler, "Error on decrypt content method", e2);
            throw e2;
        }
    }

    /**
     * Same as encryptContent.
     */
    public final byte[] encryptBytes(byte[] bArr, EncryptionOption... encryptionOptionArr) throws IOException {
        return encryptContent(bArr, encryptionOptionArr);
    }

    public final byte[] encryptContent(byte[] bArr, EncryptionOption... encryptionOptionArr) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Passing null attachments and the given options; the flag false is forwarded unchanged to
        // openEncryptor.
        EncryptedOutputStream openEncryptor = this.keyProvider.openEncryptor(byteArrayOutputStream, false, null, encryptionOptionArr);
        try {
            openEncryptor.write(bArr);
        } catch (Throwable th) {
            if (openEncryptor != null) {
                try {
                    openEncryptor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            // The write failure is rethrown after closing, with any close failure attached as
            // suppressed.
            throw th;
        }
        // Closed before the buffer is read, so every byte written on close is part of the returned
        // array.
        openEncryptor.close();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Same as listCurrentFolder.
     */
    public final List fetchFiles() throws Exception {
        return listCurrentFolder();
    }

    public final List listCurrentFolder() throws Exception {
        Token token = ((TokenAuthenticator) this.driveSession).token;
        LiveData liveData = this.folderListLive;
        // The last element of the path is the current folder; its id and parent reference drive id
        // select the children to list.
        if (liveData.getValue() != null && !((LinkedList) liveData.getValue()).isEmpty()) {
            return ((TokenAuthenticator) this.driveSession).tokenStore.listChildren(token, ((DriveFileEntity) ((LinkedList) liveData.getValue()).getLast()).getId(), ((DriveFileEntity) ((LinkedList) liveData.getValue()).getLast()).getParentReferenceDriveId());
        }
        // A null or empty path lists the drive root.
        return ((TokenAuthenticator) this.driveSession).tokenStore.listRoot(token);
    }

    public final ArrayList getAccountList() throws BoskoopException {
        ArrayList arrayList = new ArrayList();
        // One entry per stored token, label set to the e-mail and text to the provider; no tokens
        // gives an empty list.
        for (Token token : (List<Token>) ((TokenManager) this.tokenManager).getStoredTokens()) {
            String email = token.getEmail();
            String provider = token.getProvider();
            LabeledText labeledText = new LabeledText();
            labeledText.label = email;
            labeledText.text = provider;
            arrayList.add(labeledText);
        }
        return arrayList;
    }

    /**
     * Same as getSelectedFileAsList.
     */
    public final MutableLiveData getUiState() {
        return getSelectedFileAsList();
    }

    public final MutableLiveData getSelectedFileAsList() {
        DriveFileEntity driveFileEntity = (DriveFileEntity) this.selectedFileState.getValue();
        ArrayList arrayList = new ArrayList();
        // The list always has one element, which is null when no file is selected.
        arrayList.add(driveFileEntity);
        MutableLiveData mutableLiveData = this.selectedActionFiles;
        mutableLiveData.setValue(arrayList);
        return mutableLiveData;
    }

    public final void navigateBack() {
        // No-op when there is no history.
        if (!this.folderHistory.empty()) {
            DriveFileEntity pop = this.folderHistory.pop();
            MutableLiveData liveData = this.folderListLive;
            LinkedList linkedList = (LinkedList) liveData.getValue();
            if (linkedList != null && !linkedList.isEmpty()) {
                linkedList.removeLast();
                // The same list object is set again after being changed in place, which is how
                // observers learn of the removal.
                liveData.setValue(linkedList);
            }
            // If the path is now empty, loadFolder lists the root and ignores these ids.
            loadFolder(pop.getParentId(), pop.getParentReferenceDriveId());
        }
    }

    public final void startMassAction(boolean z) {
        Context context = this.appContext;
        Intent intent = new Intent(context, MassEncryptionService.class);

        Bundle bundle = new Bundle();
        // The batch holds only the selected file, as a one-element list.
        bundle.putSerializable("DRIVE_FILE_MASSIVE_TREATMENT_LIST", (Serializable) Arrays.asList(new DriveFileEntity[]{(DriveFileEntity) this.selectedFileState.getValue()}));
        bundle.putSerializable("DriveAccountId", ((TokenAuthenticator) this.driveSession).token.getAccount_id());
        // true asks the service to encrypt, false to decrypt.
        bundle.putSerializable("MASS_ACTION", z ? MassAction.ENCRYPT : MassAction.DECRYPT);
        intent.putExtra("DRIVE_FILE_LIST_BUNDLE", bundle);
        // From API 26 a service started from the background must be a foreground service, hence
        // the compat call.
        if (Build.VERSION.SDK_INT >= 26) {
            CompatUtils.startForegroundServiceCompat(context.getApplicationContext(), intent);
        } else {
            context.getApplicationContext().startService(intent);
        }
        setProgressVisible(false);
    }

    /**
     * Same as uploadModifiedFile.
     */
    public final void encryptTempFile(String str, String str2, HashSet hashSet, String str3, ArrayList arrayList) {
        uploadModifiedFile(str, str2, hashSet, str3, arrayList);
    }

    /**
     * Re-encrypts a modified ".cyd" temp file for its recipients, then uploads it in the background.
     */
    public final void uploadModifiedFile(String str, String str2, HashSet hashSet, String str3, ArrayList arrayList) {
        UserManagerInterface myUserProfile = this.keyProvider;
        // An empty list counts the same as null.
        boolean hasAttachments = arrayList != null && !arrayList.isEmpty();
        StringPair[] attachments = null;
        byte[] b;

        // Only names that isCydFile accepts are re-encrypted; other files upload with no content
        // key and no attachments.
        if (FileUtils2.isCydFile(str)) {
            try {
                // The recipients are the stored ids plus the user's own public and KEM keys, so
                // the uploader can still open the new version.
                ArrayList buildRecipientList = SecurityUtils.buildRecipientList(hashSet, myUserProfile.getPublicKey(), myUserProfile.getKemPublicKeyPem());
                if (hasAttachments) {
                    // Each attachment pair gets a random file id before encryption.
                    attachments = SecurityUtils.withRandomFileId((StringPair[]) arrayList.toArray(new StringPair[0]));
                }
                b = encryptTempFile(str, buildRecipientList, attachments);
            } catch (Exception e) {
                logErrorAndNotify(new Handler(Looper.getMainLooper()), "Error encrypting temp file content", e);
                eventDispatcher.dispatch(new ToastEvent(appContext, appContext.getString(R.string.errorUploadFile)));
                // On failure the user sees a toast and nothing is uploaded.
                return;
            }
        } else {
            attachments = null;
            b = null;
        }

        // b is the encoded content key from encryptTempFile, or null for files that were not
        // re-encrypted.
        FileTask fileTask = new FileTask(this, str, str2, str3, attachments, b);
        ((AsyncExecutor) this.asyncExecutor).executeAsync(fileTask, new DriveViewModelObserver(this, 0));
    }

    public final void uploadFile(Uri uri, String str, ContextWrapper contextWrapper) {
        UserManagerInterface myUserProfile = this.keyProvider;
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // Action 7 is posted before the task starts, so it reaches the main thread ahead of
            // any result.
            handler.post(new ViewModelAction(this, 7));
            HashSet hashSet = new HashSet();
            // The recipient set passed to the task holds only the user's own public and KEM keys.
            hashSet.add(new EncryptionOption(myUserProfile.getPublicKey(), myUserProfile.getKemPublicKeyPem()));
            Collection resolveRecipients = hashSet;
            ((AsyncExecutor) this.asyncExecutor).executeAsync(new FileTask(this, resolveRecipients, uri, str, handler, contextWrapper), new DriveViewModelObserver(this, 4));
        } catch (Exception e) {
            eventDispatcher.dispatch(new ToastEvent(contextWrapper, contextWrapper.getString(R.string.errorUploadFile)));
            Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error while uploading the drive file : " + e.getMessage());
        }
    }

    @MainThreadOnly
    public void onChangedConnexionState(BooleanResult booleanResult) {
        // postValue lets the event come from any thread.
        connectedLive.postValue(booleanResult.value);
        refreshConnectionState();
    }

    @MainThreadOnly
    public void onNoDriveEevent(NoDriveEvent event) {
        // A null token clears the provider label, the e-mail and the folder data.
        displayAccount(null);
    }

    @MainThreadOnly
    public void onRefreshTokenError(RefreshTokenErrorEvent event) {
        String provider = event.token.getProvider();
        driveEmailState.postValue(provider);
        new Handler(Looper.getMainLooper()).post(new ViewModelAction(this, 19));
        // loadDrive sets this back to FALSE each time it starts a root listing.
        refreshTokenErrorLive.postValue(Boolean.TRUE);
    }

    @MainThreadOnly
    public void onUpdatePermission(PermissionUpdate event) {
        new AtomicBoolean(false);
        // Posts TRUE each time a permission update arrives.
        this.permissionUpdateEvent.postValue(Boolean.TRUE);
    }


    /**
     * Same as initiateDrive.
     */
    public final void loadFiles() {
        initiateDrive();
    }

    /**
     * this method open the connexion session to the drive
     * and restore the filesystem
     */
    public final void initiateDrive() {
        Context context = this.appContext;
        PreferencesStore preferencesStore = this.prefsHelper;
        try {
            // Nothing is restored while a session exists; the current session is just listed
            // again.
            if (this.driveSession == null) {
                String decryptPref = ((EncryptedSharedPrefsHelper) preferencesStore).decryptPref(context, "driveEmail");
                String decryptPref2 = ((EncryptedSharedPrefsHelper) preferencesStore).decryptPref(context, "provider");
                TokenProvider tokenProvider = this.tokenManager;
                // When the remembered drive is missing, the first stored token is used, so this
                // branch needs at least one stored token.
                if (decryptPref == null || decryptPref2 == null) {
                    Token token = (Token) ((TokenManager) tokenProvider).getStoredTokens().get(0);
                    Log.d("cyd.boskoop.viewmodels.DriveViewModel", "initiate drive with token email: '" + token.getEmail() + "' token provider: '" + token.getProvider() + "'");
                    decryptPref2 = token.getProvider();
                    selectDrive(token, decryptPref2);
                } else {
                    // The e-mail and provider saved by selectDrive in encrypted preferences select
                    // the token that opened the drive last time.
                    selectDrive(((TokenManager) tokenProvider).findToken(decryptPref, decryptPref2), decryptPref2);
                    Log.d("cyd.boskoop.viewmodels.DriveViewModel", "initiate drive with driveEmail: '" + decryptPref + "' and provider: '" + decryptPref2 + "'");
                }
            }
        } catch (BoskoopException e) {
            // The listing below still runs; with no session, loadDrive then posts a null folder
            // list.
            Log.w("cyd.boskoop.viewmodels.DriveViewModel", "Error initiating drive");
        }
        loadDrive();
    }

    /**
     * Same as loadDrive.
     */
    public final void loadCurrentFolder() {
        loadDrive();
    }

    public final void loadDrive() {
        Marker driveSession = this.driveSession;
        if (driveSession != null) {
            // The header is refreshed before the listing starts.
            displayAccount(((TokenAuthenticator) driveSession).token);
        }

        LiveData liveData = this.folderListLive;
        if (liveData.getValue() != null && !((LinkedList) liveData.getValue()).isEmpty()) {
            // A non-empty path reloads only its last folder.
            loadFolder(((DriveFileEntity) ((LinkedList) liveData.getValue()).getLast()).getId(), ((DriveFileEntity) ((LinkedList) liveData.getValue()).getLast()).getParentReferenceDriveId());
            return;
        }
        MutableLiveData folders = this.driveFolderLive;
        if (this.driveSession != null) {
            // without network only the local desktop drive can be listed
            if (connectivityManager.getActiveNetwork() == null && !((TokenAuthenticator) this.driveSession).tokenListener.getProviderName().equals("Desktop")) {
                folders.postValue(null);
                return;
            }
            DriveCallable driveCallable = new DriveCallable(this, 1);
            // Overlay on, loadingFlag off and placeholders hidden, in that order, so no empty
            // message shows while the task runs.
            setLoadingState(0);
            this.loadingFlag = false;
            updateEmptyStates(false);
            ((AsyncExecutor) this.asyncExecutor).executeAsync(driveCallable, new DriveViewModelObserver(this, 2));
            // A fresh listing clears a previous token error flag.
            this.refreshTokenErrorLive.postValue(Boolean.FALSE);
            return;
        }
        folders.postValue(null);
    }

    public final void sortList(String str) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The runnable sorts by str off the main thread and gets the main-looper handler so its
        // result can reach the UI.
        ListSortRunnable runnable = new ListSortRunnable(this, str, handler, 3);
        new Thread(runnable).start();
    }

    /**
     * Reads the attestation of an encrypted stream and checks how far its signer can be trusted.
     * The returned stream replays the bytes already read.
     */
    public final TeeInputStream verifyTrust(InputStream inputStream) throws TamperedFileException {
        UserManagerInterface userProfile = this.keyProvider;
        PrivateKey privateKey = userProfile.getPrivateKey();
        String kemPrivateKeyPem = userProfile.getKemPrivateKeyPem();
        Collection<X509Certificate> trustedRoots;
        try {
            // The organization certificate comes as PEM text from the settings. Missing, empty or
            // unreadable text leaves no trust anchor, so only files signed with the user's own key
            // can become ATTESTED.
            String pem = (String) ((SettingsManager) this.configStore).getSettings().get("organization_certificate");
            if (pem == null || pem.isEmpty()) {
                trustedRoots = Collections.emptyList();
            } else {
                trustedRoots = Collections.singletonList((X509Certificate) HybridKeyWrapper.parseCertificate(pem.getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            Log.w("n80", "organization certificate unreadable: no trust anchor", e);
            trustedRoots = Collections.emptyList();
        }
        // Compared below with the signer certificate's public key.
        PublicKey signingKey = userProfile.getSigningKeyPair().getPublic();
        // Taken once, so the certificate path is checked at the moment this method runs.
        Date now = new Date();

        // Any exception while parsing, unwrapping or verifying leaves the outcome at this default.
        AttestationResult outcome = AttestationResult.DEFAULT_RESULT;
        // The tee records every byte the parser reads, so those bytes can be replayed to the
        // decryptor afterwards.
        TeeInputStream tee = new TeeInputStream(inputStream);
        try {
            Attestation att = Attestation.parse(tee);
            ArrayList<byte[]> encryptedKeys = new ArrayList<>();
            for (Object item : att.entries) {
                Map.Entry entry = (Map.Entry) item;
                // Entries whose name starts with "key" are the wrapped content-key candidates; for
                // entries "key0", "key1" and "sig", two candidates are collected.
                if (((String) entry.getKey()).startsWith("key")) {
                    encryptedKeys.add((byte[]) entry.getValue());
                }
            }
            // Unwrapped with the user's private key and KEM private key; a null result skips
            // verification and keeps the default outcome.
            Key aesKey = HybridKeyWrapper.unwrapAesKey(privateKey, kemPrivateKeyPem, encryptedKeys);
            if (aesKey != null) {
                byte[] aesKeyBytes = aesKey.getEncoded();
                outcome = att.verify(aesKeyBytes);
            }

        } catch (Exception ignored) {
        }

        X509Certificate certificate = (X509Certificate) outcome.cert;
        byte[] recordedBytes = tee.recorded.toByteArray();
        // Replay is set after parsing, so the consumer of the tee gets the recorded header bytes
        // before the rest of the stream.
        tee.replay = new ByteArrayInputStream(recordedBytes);

        // Only a SIGNED result can be upgraded; other levels pass through unchanged.
        if ((CydTrust) outcome.trust == CydTrust.SIGNED) {
            BouncyCastleProvider provider = HybridKeyWrapper.provider;
            // a signature by the user's own key is trusted, any other signer must chain to the organization certificate
            boolean trusted = signingKey != null && certificate.getPublicKey().equals(signingKey);
            if (!trusted && trustedRoots != null && !trustedRoots.isEmpty()) {
                boolean[] keyUsage = certificate.getKeyUsage();
                // Index 0 of X.509 key usage is digitalSignature and index 5 is keyCertSign, and
                // -1 from getBasicConstraints means not a CA, so only end-entity signing
                // certificates are checked against the roots.
                if (keyUsage != null && keyUsage[0] && !keyUsage[5] && certificate.getBasicConstraints() == -1) {
                    HashSet<TrustAnchor> anchorSet = new HashSet<>();

                    for (X509Certificate root : trustedRoots) {
                        anchorSet.add(new TrustAnchor(root, null));
                    }

                    try {
                        // The path holds only the signer certificate, so PKIX accepts it only if a
                        // trust anchor issued it directly; revocation is not checked.
                        CertPath certPath = CertificateFactory.getInstance("X.509").
                                generateCertPath(Collections.singletonList(certificate));
                        PKIXParameters params = new PKIXParameters(anchorSet);
                        params.setRevocationEnabled(false);
                        params.setDate(now);
                        CertPathValidator.getInstance("PKIX").validate(certPath, params);
                        trusted = true;
                    } catch (Exception ignored) {
                    }
                }
            }
            if (trusted) {
                // The upgrade keeps the same certificate and JSON and changes only the trust
                // level.
                outcome = new AttestationResult(CydTrust.ATTESTED, certificate, (JsonObject) outcome.json, 1);
            }
        }

        CydTrust trustLevel = (CydTrust) outcome.trust;
        // A tampered file always throws, and no warning is posted for it.
        if (trustLevel == CydTrust.TAMPERED) {
            throw new TamperedFileException();
        }

        // UNATTESTED and SIGNED post their warning; ATTESTED and other unmapped levels post
        // nothing.
        if (trustWarningMessages.containsKey(trustLevel)) {
            trustWarningEvent.postValue(trustWarningMessages.get(trustLevel));
        }

        // The caller reads the file through this stream, starting with the replayed header.
        return tee;
    }

    public final void refreshConnectionState() {
        // Action 0 runs on the main thread, after the connection value posted by
        // onChangedConnexionState.
        new Handler(Looper.getMainLooper()).post(new ViewModelAction(this, 0));
    }

    /**
     * Encrypts the clear temp file into the temp root directory and returns the encoded content key.
     */
    @SneakyThrows
    public final byte[] encryptTempFile(String fname, ArrayList<EncryptionOption> options, StringPair[] attachments) throws IOException {
        // The clear temp file is read from the name with the ".cyd" extension removed, and the
        // encrypted output is written under the temp root with the full fname.
        String cydFile = FileUtils2.stripCydExtension(fname);
        // Options are kept by FilterPredicate(4) and collected into an array by
        // EncryptionOptionFactory(1), which acts as the array generator.
        EncryptionOption[] encryptionOptionArr = (EncryptionOption[]) options.stream().
                filter(new FilterPredicate(4)).
                toArray(new EncryptionOptionFactory(1));
        File rootDirectory = ((TempFileManager) this.storageManager).getRootDirectory();
        // The temp root is created on first use so the output file can be opened.
        if (!rootDirectory.exists()) {
            rootDirectory.mkdirs();
        }

        File out = new File(rootDirectory, fname);
        // Resources close in reverse order: encryptor, then output file, then input file.
        try (InputStream openStream = new FileInputStream(((TempFileManager) this.storageManager).resolveFile(cydFile));
             OutputStream outputStream = new FileOutputStream(out);
             EncryptedOutputStream openEncryptor = this.keyProvider.openEncryptor(outputStream, false, attachments, encryptionOptionArr)) {
            IOUtils.copy(openStream, openEncryptor);
            // Flushed before reading secretKey, so the encryptor has produced its key by the time
            // it is read.
            openEncryptor.flush();
            Key key = openEncryptor.secretKey;
            // Returns the encoded content key, or null when the encryptor has none; Lombok's
            // @SneakyThrows lets checked exceptions escape without being declared.
            return key != null ? key.getEncoded() : null;
        }
    }

    public final void setProgressVisible(boolean z) {
        // Uses setValue, so this must run on the main thread.
        progressVisible.setValue(z);
    }

    /**
     * Same as displayAccount.
     */
    public final void updateDriveHeader(Token token) {
        displayAccount(token);
    }

    /**
     * Same as loadFiles.
     */
    public final void initDrive() {
        loadFiles();
    }

    /**
     * Shows the provider label and the e-mail of the given account, or clears them when there is none.
     */
    public final void displayAccount(Token token) {
        MutableLiveData mutableLiveData = this.driveEmailLive;
        MutableLiveData mutableLiveData2 = this.providerLive;
        if (token == null) {
            // Without an account the label is the one ProviderLabels gives for null, the e-mail is
            // empty and the folder data is an empty list.
            mutableLiveData2.setValue(ProviderLabels.labelFor(null));
            mutableLiveData.setValue("");
            driveFolderLive.setValue(new ArrayList());
            return;
        }
        mutableLiveData2.setValue(ProviderLabels.labelFor(token.getProvider()));
        Context applicationContext = this.appContext.getApplicationContext();
        // A provider with a registered handler shows the text that handler builds from the e-mail;
        // any other provider shows the e-mail as it is.
        StringResolver resolver = (StringResolver) ((DesktopService) this.desktopService).handlers.get(token.getProvider());
        mutableLiveData.setValue(resolver != null ? resolver.resolve(applicationContext, token.getEmail()) : token.getEmail());
    }

    public final void updateDesktopFlag() {
        Marker marker = this.driveSession;
        // With no session the flag keeps its previous value.
        if (marker != null) {
            this.desktopFlag.setValue(Boolean.valueOf(((TokenAuthenticator) marker).tokenListener.getProviderName().equals("Desktop")));
        }
    }

    public final void loadFolder(String str, String str2) {
        // Returns without any UI change when offline unless the provider is "Desktop";
        // driveSession and the path list must be non-null here.
        if (this.connectivityManager.getActiveNetwork() == null && !((TokenAuthenticator) this.driveSession).tokenListener.getProviderName().equals("Desktop")) {
            return;
        }
        Callable task;
        // An empty path lists the root and ignores str and str2; otherwise BackgroundTask lists
        // the folder with id str in drive str2.
        if (((LinkedList) this.folderListLive.getValue()).size() == 0) {
            task = new DriveCallable(this, 0);
        } else {
            task = new BackgroundTask(this, str, str2, 0);
        }
        setLoadingState(0);
        this.loadingFlag = false;
        updateEmptyStates(false);
        ((AsyncExecutor) this.asyncExecutor).executeAsync(task, new DriveViewModelObserver(this, 2));
    }

    public final void updateEmptyStates(boolean z) {
        List list = (List) this.fileListLive.getValue();
        // Placeholders show only when loadingFlag is true and the list is null or empty; with
        // loadingFlag false all three are hidden.
        boolean listEmpty = this.loadingFlag && (list == null || list.isEmpty());
        boolean sharedFilter = this.filterState == FilterState.SHARED_WITH_ME;
        // Example with loadingFlag true and an empty list: z true shows only the loading view; z
        // false under SHARED_WITH_ME shows only the shared empty message; z false under any other
        // filter shows only the empty folder message.
        this.loadingVisible.setValue(Boolean.valueOf(listEmpty && z));
        this.sharedEmptyVisible.setValue(Boolean.valueOf(listEmpty && !z && sharedFilter));
        this.emptyFolderVisible.setValue(Boolean.valueOf(listEmpty && !z && !sharedFilter));
    }
}
