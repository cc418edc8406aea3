/*
 * Runs one deferred task chosen by an integer kind, casting target and argument to the types that
 * kind expects. Most kinds push a result into LiveData, start or bind a service, update drive
 * views or show a toast. The two exception kinds choose a string resource and use errorEventKey
 * when no specific one applies. Any kind with no case of its own, including 1, 16, 20 and 23,
 * falls to the default branch, which navigates to the profile screen. A caller must pair each kind
 * with the matching target and argument types, or run fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.DriveActivity;
import cyd.boskoop.bridge.BridgeManager;
import cyd.boskoop.bridge.BridgeService;
import cyd.boskoop.deepaction.VerifyAccountDeepAction;
import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.exception.FileOwnershipException;
import cyd.boskoop.exception.InvalidExtensionException;
import cyd.boskoop.exception.TamperedFileException;
import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.fragments.ProfilFragment;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.models.MassAction;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.models.enums.FilterState;
import cyd.boskoop.service.AccountVerificationService;
import cyd.boskoop.service.HttpErrorMessageProvider;
import cyd.boskoop.service.LockystarBackupService;
import cyd.boskoop.service.MassEncryptionService;
import cyd.boskoop.service.ToastService;
import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.DriveViewModel;
import cyd.boskoop.viewmodels.KeyUpgradeViewModel;
import cyd.boskoop.viewmodels.LoginViewModel;
import cyd.boskoop.viewmodels.RegisterViewModel;
import cyd.encryptor.exceptions.DecryptException;

import digit.apimanagement.DriveFileEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import digit.apimanagement.Token;
import androidx.core.content.ContextCompat;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on {@code target} with {@code argument}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the switch branch in run; the same target and argument pair means different things
     * under each kind.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }


    @Override
    public final void run() {

        final int kindCode = kind;
        // Fallback message for kinds 10 and 13 when the exception is not a TamperedFileException.
        final int tailLabel = R.string.errorEventKey;
        final Object arg = argument;
        final Object owner = target;
        switch (kindCode) {
            // Sends a certificate signing request with the profile's signing key pair and email;
            // the UUID stays an empty string unless the profile has a certificate. Failures are
            // logged and not rethrown.
            case 0:
                AccountVerificationService ds = (AccountVerificationService) owner;
                UserProfile profile = (UserProfile) arg;

                try {
                    String s = "";
                    if (profile.hasCertificate()) {
                        s = BuildUtils.extractUuid(profile.getCertificat());
                    }
                    ds.csrService.sendCsr(ds.profileProvider.getSigningKeyPair(), profile.getEmail(), s, true);
                } catch (Exception e) {
                    Log.e("cyd.boskoop.service.AccountVerificationService", "Error generating CSR", e);
                }
                return;

            case 2:
                MapSink mapSink = (MapSink) owner;
                HashMap hashMap = (HashMap) arg;
                mapSink.output.setValue(hashMap);
                return;
            case 3:
                BridgeManager qManager = (BridgeManager) owner;
                Runnable rsnRunnable = (Runnable) arg;

                int qBits = BridgeManager.serviceFlags;
                Context qContext = qManager.context;
                // The same intent both starts and binds the service and carries the manager's
                // email under EMAIL_KEY.
                Intent intent = new Intent(qContext.getApplicationContext(), BridgeService.class);
                intent.putExtra("EMAIL_KEY", qManager.email);
                // From API 26 the service is started as a foreground service; older versions use a
                // plain startService.
                if (Build.VERSION.SDK_INT >= 26) {
                    CompatUtils.startForegroundServiceCompat(qContext.getApplicationContext(), intent);
                } else {
                    qContext.getApplicationContext().startService(intent);
                }

                // Stored on the manager before bindService is called and built with the runnable
                // passed as argument.
                qManager.connection = new BridgeServiceConnection(qManager, rsnRunnable);

                // Flag 1 is Context.BIND_AUTO_CREATE.
                qContext.getApplicationContext().bindService(intent, qManager.connection, 1);
                return;
            case 4:
                DriveActivity activity = (DriveActivity) owner;
                Boolean hidden = (Boolean) arg;
                // true hides the view with View.GONE (8); false shows it with View.VISIBLE (0).
                int visibility = hidden ? 8 : 0;
                activity.binding.toggledView.setVisibility(visibility);
                return;
            case 5:
                DriveFragment driveFragment = (DriveFragment) owner;
                Map map = (Map) arg;
                DriveMultiFileFragment driveActions = driveFragment.driveActions;
                BottomSheetDialog bottomSheet = driveFragment.multiPickingBottomSheet;
                FileUtils2 helper = driveActions.exporter;
                DriveMultiFileViewModel viewModel = driveActions.multiFileViewModel;
                // An empty map does nothing and leaves the bottom sheet open.
                if (!map.isEmpty()) {
                    // 4 is View.INVISIBLE, so the button keeps its space in the layout.
                    driveActions.shareHelper.addButton.setVisibility(4);
                    helper.getClass();
                    List fileEntities = new ArrayList();

                    // Both loops keep only what the last entry holds: its value becomes the file
                    // list and its key decides between ENCRYPT and DECRYPT.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) fileEntities = (List) entry.getValue();
                    boolean encrypt = true;

                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) encrypt = (Boolean) entry.getKey();

                    viewModel.getClass();
                    Log.i("cyd.boskoop.viewmodels.DriveMultiFileViewModel", "Ignition of mass operation service");
                    Context mContext = viewModel.context;
                    Intent serviceIntent = new Intent(mContext, MassEncryptionService.class);
                    Bundle bundle = new Bundle();
                    // Put in the bundle as Serializable, so the list held by the map must be
                    // serializable at runtime.
                    bundle.putSerializable("DRIVE_FILE_MASSIVE_TREATMENT_LIST", (Serializable) fileEntities);
                    TokenAuthenticator authenticator = (TokenAuthenticator) viewModel.driveViewModel.driveSession;
                    String accountId = authenticator.token.getAccount_id();
                    bundle.putSerializable("DriveAccountId", accountId);

                    MassAction action = encrypt ? MassAction.ENCRYPT : MassAction.DECRYPT;
                    bundle.putSerializable("MASS_ACTION", action);

                    serviceIntent.putExtra("DRIVE_FILE_LIST_BUNDLE", bundle);
                    mContext.startService(serviceIntent);
                    ((Map) viewModel.availableFiles.getValue()).clear();
                    viewModel.scheduleRefresh();
                    bottomSheet.dismiss();
                }
                return;
            case 6:
                DriveFragment driveFragment1 = (DriveFragment) owner;
                FilterState filterState = (FilterState) arg;
                DriveViewModel driveViewModel = driveFragment1.driveViewModel;
                // Choosing the filter that is already active turns filtering off: current
                // MY_DOCUMENTS plus argument MY_DOCUMENTS gives NO_FILTER, and neither tab is then
                // styled as selected.
                if (driveViewModel.filterState == filterState) {
                    filterState = FilterState.NO_FILTER;
                }

                driveViewModel.filterState = filterState;
                List folderFiles = (List) driveViewModel.driveFolderLive.getValue();
                driveViewModel.applyFileFilter(filterState, folderFiles);
                // grey_800 and grey_500 go to styleTab with each tab's selected flag, which comes
                // from the filter just stored.
                int color1 = ContextCompat.getColor(driveFragment1.requireContext(), R.color.grey_800);
                int color2 = ContextCompat.getColor(driveFragment1.requireContext(), R.color.grey_500);
                DriveViewModel driveViewModel2 = driveFragment1.driveViewModel;
                FilterState filterState1 = driveViewModel2.filterState;
                DriveFragmentBinding driveFragmentBinding = driveFragment1.binding;
                TextView textView = driveFragmentBinding.myDocumentsText;
                View view = driveFragmentBinding.myDocumentsUnderline;
                boolean isMyDocuments = filterState1 == FilterState.MY_DOCUMENTS;
                DriveFragment.styleTab(textView, view, isMyDocuments, color1, color2);
                boolean isShared = filterState1 == FilterState.SHARED_WITH_ME;
                DriveFragmentBinding driveFragmentBinding2 = driveFragment1.binding;
                DriveFragment.styleTab(
                        driveFragmentBinding2.sharedDocumentsText,
                        driveFragmentBinding2.sharedDocumentsUnderline,
                        isShared ? true : false,
                        color1,
                        color2
                );
                // Fades the list back to full opacity over 150 ms.
                driveFragment1.binding.recyclerView.animate().alpha(1.0f).setDuration(150L).start();
                return;
            case 7:
                ResultProducer producer = (ResultProducer) owner;
                CompletableFuture future = (CompletableFuture) arg;
                // The future is completed either with the producer's value or exceptionally; in
                // the failing case the exception is then also passed to
                // ThrowHelper2.throwRuntimeCause.
                try {
                    Object result = producer.produce();
                    future.complete(result);
                } catch (Exception e) {
                    future.completeExceptionally(e);
                    ThrowHelper2.throwRuntimeCause(e);
                }
                return;
            case 8:
                DriveMultiFileViewModel driveMultiFileViewModel = (DriveMultiFileViewModel) owner;
                Handler handler = driveMultiFileViewModel.handler;
                List fileCryptList = (List) arg;
                int initialCount = DriveMultiFileViewModel.INITIAL_COUNT;
                // Flattening fills this list and sorting then reads it.
                List syncList = Collections.synchronizedList(new ArrayList());
                try {
                    driveMultiFileViewModel.flattenFolders(fileCryptList, syncList);
                } catch (BoskoopException error) {
                    // A flattening failure posts an error task to the handler but still lets
                    // sorting run on whatever the list holds.
                    handler.post(new MultiFileRunnable(driveMultiFileViewModel, 1));
                }
                try {
                    driveMultiFileViewModel.sortFilesByType(syncList);
                } catch (InvalidExtensionException extensionException) {
                    // The exception message must be a decimal count, which is posted with the
                    // matching string; a non-numeric message makes Integer.parseInt throw out of
                    // run.
                    String msg = extensionException.getMessage();
                    int count = Integer.parseInt(msg);
                    handler.post(new SelectionErrorTask(driveMultiFileViewModel, R.string.fileCryptSelection, count));
                } catch (FileOwnershipException ownershipException) {
                    String msg = ownershipException.getMessage();
                    int count = Integer.parseInt(msg);
                    handler.post(new SelectionErrorTask(driveMultiFileViewModel, R.string.fileSharedInSelection, count));
                }
                return;

            case 9:
                DriveMultiFileViewModel driveMultiFileViewModel1 = (DriveMultiFileViewModel) owner;
                DriveFileEntity entity = (DriveFileEntity) arg;

                // loading is set before the list is changed.
                driveMultiFileViewModel1.loading.setValue(true);
                MutableLiveData fileListLive = driveMultiFileViewModel1.fileList;
                List entities = (List) fileListLive.getValue();
                // Toggles membership by equals: an entity already in the list is removed,
                // otherwise added. The same list object is set back so observers are notified.
                if (entities.contains(entity)) {
                    entities.remove(entity);
                } else {
                    entities.add(entity);
                }
                fileListLive.setValue(entities);
                return;
            case 10:
                DriveViewModel driveViewModel3 = (DriveViewModel) owner;
                DecryptException decryptException = (DecryptException) arg;
                // A TamperedFileException gets its own message; any other DecryptException falls
                // back to errorEventKey.
                driveViewModel3.errorState.setValue(new ErrorState(decryptException instanceof TamperedFileException ? R.string.fileTamperedError : tailLabel));
                return;
            case 11:
                ShareResult shareEvent = (ShareResult) owner;
                MutableLiveData liveData = (MutableLiveData) arg;
                EnumMap map2 = DriveViewModel.trustWarningMessages;
                Log.i("cyd.boskoop.viewmodels.DriveViewModel", "The sharing callback has been executed, the result is: " + shareEvent);
                // postValue may be called from any thread and delivers the value on the main
                // thread; kinds 14 and 15 use it the same way.
                liveData.postValue(shareEvent);
                return;
            case 12:
                DriveViewModel driveViewModel4 = (DriveViewModel) owner;
                DriveFileEntity driveFile = (DriveFileEntity) arg;
                EnumMap map3 = DriveViewModel.trustWarningMessages;
                Log.i("cyd.boskoop.viewmodels.DriveViewModel", driveFile.getName() + " has been updated. ");
                TaskCallback manager3 = driveViewModel4.storageManager;
                String driveName = driveFile.getName();
                TempFileManager manager2 = (TempFileManager) manager3;
                // Removes the temp file that TempFileManager holds under the updated file's name.
                manager2.removeTempFile(driveName);
                return;
            case 13:
                DriveViewModel driveViewModel5 = (DriveViewModel) owner;
                Exception exception = (Exception) arg;
                driveViewModel5.errorState.setValue(new ErrorState(
                        exception instanceof TamperedFileException ? R.string.fileTamperedError : tailLabel
                ));
                return;
            case 14:
                DriveFileEntity entity1 = (DriveFileEntity) owner;
                MutableLiveData liveData1 = (MutableLiveData) arg;
                EnumMap map4 = DriveViewModel.trustWarningMessages;
                Log.i("cyd.boskoop.viewmodels.DriveViewModel", "The callback result is: " + entity1);
                liveData1.postValue(entity1);
                return;
            case 15:
                Boolean callbackResult = (Boolean) owner;
                MutableLiveData liveData2 = (MutableLiveData) arg;
                EnumMap map5 = DriveViewModel.trustWarningMessages;
                Log.i("cyd.boskoop.viewmodels.DriveViewModel", "The callback result is: " + callbackResult);
                liveData2.postValue(callbackResult);
                return;
            case 17:
                KeyUpgradeViewModel keyUpgradeViewModel = (KeyUpgradeViewModel) owner;
                String errorMsg = (String) arg;
                // Progress is hidden with View.GONE in both outcomes; a non-null message means
                // failure and goes to busyState, null means success.
                keyUpgradeViewModel.setProgressVisibility(8);
                if (errorMsg != null) {
                    keyUpgradeViewModel.messageState.setValue(ProfilFragment.DEFAULT_VALUE);
                    keyUpgradeViewModel.busyState.setValue(errorMsg);
                } else {
                    keyUpgradeViewModel.successState.setValue(true);
                }
                return;
            case 18:
                LockystarBackupService lockystarBackupService = (LockystarBackupService) owner;
                Integer statusCode = (Integer) arg;
                Context ctx = lockystarBackupService.context;
                MessageSink notifier = lockystarBackupService.toastService;
                // 200 and 201 count as success; any other status looks up a message in
                // messagesByStatus, and a status missing from that map falls back to
                // error_save_golden.
                if (statusCode == 200 || statusCode == 201) {
                    String successMsg = ctx.getString(R.string.save_access_success);
                    ((ToastService) notifier).showSuccessToast(successMsg);
                } else {
                    HttpErrorMessageProvider cmHelper = (HttpErrorMessageProvider) lockystarBackupService.errorMessageProvider;
                    cmHelper.getClass();
                    Map errHelper = HttpErrorMessageProvider.messagesByStatus;
                    Object fallback = errHelper.getOrDefault(statusCode, R.string.error_save_golden);
                    String failureMsg = ctx.getString((Integer) fallback);
                    ((ToastService) notifier).showErrorToast(1, failureMsg);
                }
                return;
            case 19:
                LoginViewModel loginViewModel = (LoginViewModel) owner;
                Integer errorCode = (Integer) arg;
                int defaultCode = LoginViewModel.defaultCode;
                loginViewModel.handleErrorCode(errorCode);
                return;
            case 21:
                RegisterViewModel registerViewModel = (RegisterViewModel) owner;
                Integer registrationStatus = (Integer) arg;
                // Uses the same status-to-message table and fallback as kind 18 and posts the
                // result with the registration error title as a pair of resource ids.
                int normalizedCode = registrationStatus;
                ErrorMessageSource errorMessageSource = registerViewModel.registrationService;
                HttpErrorMessageProvider source = (HttpErrorMessageProvider) errorMessageSource;
                source.getClass();
                Map errorMap = HttpErrorMessageProvider.messagesByStatus;
                Object msgId = errorMap.getOrDefault(normalizedCode, R.string.error_save_golden);
                registerViewModel.eventBus.post(new IntTuple(R.string.error_register_title, (Integer) msgId));
                return;
            case 22:
                ViewDragCallback dragHelper = (ViewDragCallback) owner;
                Typeface typeface = (Typeface) arg;
                dragHelper.onFontLoaded(typeface);
                return;

            case 24:
                DriveViewModel connectViewModel = (DriveViewModel) owner;
                Token newToken = (Token) arg;
                // The loading indicator is hidden before either outcome.
                connectViewModel.setLoadingState(8);
                // A failed sign-in leaves the drive screen as it was and says so.
                if (newToken == null) {
                    connectViewModel.errorState.setValue(new ErrorState(R.string.drive_error_message));
                    return;
                }
                // Folder history is cleared before the new token is applied.
                connectViewModel.folderHistory.clear();
                connectViewModel.selectDrive(newToken, newToken.getProvider());
                // DriveActivity loads the drive and shows it.
                connectViewModel.encryptState.setValue(Boolean.TRUE);
                return;

            default:
                // Navigates to profilFragment with a boolean extra set to true, popping the
                // current destination inclusively so Back does not return to it, with -1 for every
                // animation, meaning none.
                ActionRunner runner = (ActionRunner) owner;
                NavHostFragment navHost = (NavHostFragment) arg;
                NavController navController = navHost.getNavController();
                // The controller must have a current destination here, or getId throws.
                int previousId = navController.getCurrentDestination().getId();
                NavOptions navOptions = new NavOptions(false, false, previousId, true, false, -1, -1, -1, -1);
                Bundle bundle = new Bundle();
                bundle.putBoolean("proposeSaveOnLockystar", true);
                navController.navigate(R.id.profilFragment, bundle, navOptions);
                // The runner's arg must be a VerifyAccountDeepAction; its context and toast
                // service show the confirmation after navigating.
                VerifyAccountDeepAction action = (VerifyAccountDeepAction) runner.arg;
                MessageSink toastService = action.toastService;
                String message = action.context.getString(R.string.AccountVerifOk);
                ((ToastService) toastService).showSuccessToast(message);

        }
    }

}
