/*
 * Hosts the drive screens: the bottom bar and a navigation graph, bound to DriveViewModel,
 * DriveMultiFileViewModel, ImportFileToDriveViewModel and KeyUpgradeViewModel. Fields are injected
 * once, when the context becomes available, through a component manager that is built lazily.
 * onCreate registers the activity on the event bus, marks the session as logged in, and inflates
 * the binding. It then wires observers and click listeners, and finally opens pending imports and
 * deep actions. The @MainThreadOnly handlers take bus events and either push them into the view
 * model's LiveData or show dialogs and toasts. Touches and resumes run the inactivity check, and
 * onDestroy clears temp files and unsubscribes the activity before the base teardown.
 */
package cyd.boskoop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.managers.FileManager;
import cyd.boskoop.managers.TempFileImportManager;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.managers.TokenManager;
import cyd.boskoop.models.AppConstants;
import cyd.boskoop.models.Contact;
import cyd.boskoop.service.AccessState;
import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.service.DesktopService;
import cyd.boskoop.service.ToastService;
import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.DriveViewModel;
import cyd.boskoop.viewmodels.ImportFileToDriveViewModel;
import cyd.boskoop.viewmodels.KeyUpgradeViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.Token;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;

import unnamed.SessionGuard;
import unnamed.AlertDialogBuilder;
import unnamed.PermissionRequester;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import unnamed.BooleanResult;
import androidx.navigation.ui.NavigationUI;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.navigation.Navigation;
import unnamed.ClockRunnable;
import unnamed.ContactRepository;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import unnamed.DesktopRegistry;
import unnamed.DispatchRunnable;
import unnamed.ActivityDriveBinding;
import unnamed.DriveButtonListener;
import unnamed.DriveNavigationListener;
import unnamed.DriveNavigationObserver;
import unnamed.DriveObserver;
import unnamed.BackgroundTask;
import unnamed.ErrorUtil;
import unnamed.EventDispatcher2;
import unnamed.ShareEvent;
import androidx.navigation.NavController;
import unnamed.HttpRequestMarker;
import unnamed.IntTuple;
import unnamed.KeyMissingEvent;
import unnamed.KeyUpgradeResultHandler;
import unnamed.LabeledText;
import androidx.lifecycle.MutableLiveData;
import unnamed.InactivityLogoutEvent;
import unnamed.MainThreadOnly;
import unnamed.MassTreatmentResult;
import unnamed.MenuItemClickListener;
import unnamed.MessageSink;
import androidx.lifecycle.ViewModelProvider;
import unnamed.NavFragmentObserver;
import androidx.navigation.NavOptions;
import unnamed.OpenShareDrivePageEvent;
import unnamed.PopupMenuClickListener;
import unnamed.RefreshDriveViewEvent;
import unnamed.ResultCode;
import unnamed.ShareFileEvent;
import unnamed.StringResolver;
import unnamed.SubscriberMatcher;
import unnamed.ResultCallback2;
import unnamed.DriveViewModelObserver;
import unnamed.TextHolder;
import unnamed.TimeOutEvent;
import unnamed.TokenHolder;
import unnamed.TokenAuthenticator;
import unnamed.UserManagerInterface;
import unnamed.ValueHolder;
import unnamed.ViewModelObserver;

@AndroidEntryPoint
public class DriveActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * Index passed to the delete button's DriveClickListener in onCreate.
     */
    public static final int DEFAULT_INDEX = 0;

    static {
        // Logs once, when the class is loaded, before any instance exists.
        Log.d(DriveActivity.class.getName(), "Loading class " + DriveActivity.class.getName());
    }

    /**
     * Filled by inject(), and each use casts it to AccessState, which holds the logged-in flag and
     * the last-activity time.
     */
    SessionGuard _accessState;
    ContactRepository _contactManager;
    HttpRequestMarker _tempFileImportManager;
    MessageSink _toastService;
    UserManagerInterface _userManager;
    /**
     * Volatile so that the double-checked read in componentManager() sees a fully built manager
     * from any thread.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public DriveViewModel driveViewModel;
    public DriveMultiFileViewModel driveMultiFileViewModel;
    EventDispatcher2 eventBus;
    public ActivityDriveBinding binding;
    public ImportFileToDriveViewModel importFileViewModel;
    public PermissionRequester backHandler;
    SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Guards the first creation of activityComponentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so that a second inject() call does nothing.
     */
    public boolean injected = false;

    @MainThreadOnly
    public void OnFileSharedByApplication(ShareEvent event) {
        // Stores the share intent on the view model before the async task starts, so the task's
        // result handling can find it.
        driveViewModel.pendingIntent = event.intent;
        Contact contact = event.contact;
        DriveFileEntity file = event.file;
        MutableLiveData shareState = driveViewModel.errorLive;
        // Runs the share of this file to this contact off the main thread, and
        // DriveViewModelObserver receives the result.
        BackgroundTask task = new BackgroundTask(driveViewModel, contact, file, 2);
        ResultCallback2 callback = new DriveViewModelObserver(driveViewModel, 11);
        ((AsyncExecutor) driveViewModel.asyncExecutor).executeAsync(task, callback);
    }

    /**
     * Runs on every touch, not only on resume, so any user interaction passes through the
     * session's inactivity check.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent me) {
        // Call checkInactivity before the touch event is processed by the other children
        ((AccessState) _accessState).checkInactivity(driveViewModel);
        // Now dispatch the event up the tree
        return super.dispatchTouchEvent(me);
    }

    /**
     * Called from onCreate and onNewIntent, and navigates to the import screen only when the
     * private import directory holds at least one entry.
     */
    public final void openPendingImports() {
        // First we open potential pending activity import
        FileManager tfm = (TempFileImportManager) _tempFileImportManager;
        File directory = tfm.getRootDirectory();
        if (!directory.exists()) {
            // Creates the directory first so that the listing below runs on a directory that
            // exists.
            directory.mkdirs();
        }
        // Check if there are files to import in private directory
        if(tfm.getRootDirectory().listFiles().length != 0) {
            NavHostFragment navHostFragment =
                    (NavHostFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.nav_host_fragment);
            NavController Navcontroller = navHostFragment.getNavController();
            int currentId = Navcontroller.getCurrentDestination().getId();
            // The import screen replaces the current destination, which is popped inclusively;
            // every -1 means no enter or exit animation.
            Navcontroller.navigate(R.id.importFileToDriveFragment, null, new NavOptions(false, false, currentId,
                    true, false, -1, -1, -1, -1));

        }
    }

    /**
     * The tag only marks the caller in the log; the user manager runs the pending action against
     * the nav host.
     */
    public final void invokePendingDeepAction(String tag) {
        Log.i("cyd.boskoop.DriveActivity", tag + " invoking pending deep action");
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.nav_host_fragment);
        _userManager.invokeDeepAction(navHostFragment);
    }

    public DriveActivity() {
        // Injection runs when the context becomes available inside super.onCreate, which
        // initOnCreate calls before eventBus or any injected field is used.
        addOnContextAvailableListener(context -> inject());
    }

    @MainThreadOnly
    public void onOpenShareDrivePageEvent(OpenShareDrivePageEvent sendEvent) {
        // postValue is accepted from any thread, and the sheet request reaches observers later on
        // the main thread.
        driveViewModel.fileActionSheetLive.postValue(sendEvent);
    }

    @MainThreadOnly
    public void onShareFileEvent(ShareFileEvent sendEvent) {
        driveViewModel.massActionLive.postValue(sendEvent);
    }

    @MainThreadOnly
    public void onErrorEvent(ResultCode responseCode) {
        ((ToastService) _toastService).showErrorToast(1, getString(responseCode.value));
    }

    @MainThreadOnly
    public void onSuccessEvent(ValueHolder valueHolder) {
        ((ToastService) _toastService).showSuccessToast(getString(valueHolder.value));
    }

    /**
     * Shows a non-cancelable summary and then reloads the folder. For example, 5 successes and 2
     * errors give the error title and a partial message with 5 and 2, while 5 successes and 0
     * errors give the success title.
     */
    @MainThreadOnly(MainThread = true)
    public void onMassTreatmentComplete(MassTreatmentResult result) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.titleEnabled = true;
        dialog.messageTextSize = 15f;
        dialog.positiveText = getString(R.string.close);
        dialog.positiveAction = null;
        dialog.cancelable = false;

        if (result.errorCount > 0) {
            dialog.title = getString(R.string.massTreatmentErrorTitle);
            dialog.message = getString(R.string.massTreatmentPartial, result.successCount, result.errorCount);
        } else {
            dialog.title = getString(R.string.massTreatmentSuccessTitle);
            dialog.message = getString(R.string.massTreatmentSuccess, result.successCount);
        }
        dialog.show();
        driveViewModel.loadCurrentFolder();
    }

    @MainThreadOnly
    public void refreshToken(TokenHolder newToken) {
        Token token = newToken.token;
        // The new token's refresh token is overwritten with the one held by the session before the
        // session switches over; done after the assignment, it would copy the new token's own
        // value.
        token.setRefresh_token(((TokenAuthenticator) driveViewModel.driveSession).token.getRefresh_token());
        ((TokenAuthenticator) driveViewModel.driveSession).token = token;
        // The merged token is persisted; a storage failure becomes an unchecked exception with no
        // message.
        try {
            ((TokenManager) driveViewModel.tokenManager).upsertToken(token);
        } catch (BoskoopException e) {
            Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error, could not store refreshed token");
            throw new RuntimeException();
        }
    }

    @MainThreadOnly
    public void onTimeOutException(TimeOutEvent timeOutException) {
        // After a timeout the keys are dropped and the drive is shown as not ready with an empty
        // folder; setValue requires the main thread.
        driveViewModel.keyProvider.resetKeys();
        driveViewModel.driveReady.setValue(false);
        driveViewModel.emptyFolderLive.setValue(true);
    }

    @MainThreadOnly
    public void onLogoutException(InactivityLogoutEvent logoutException) {
        // Only raises the file-list loading flag, which AccessStateObserver watches.
        driveViewModel.fileListLoading.setValue(true);
        return;
    }

    @MainThreadOnly
    public void onKeyPairIsNull(KeyMissingEvent dialogErrorEvent) {
        Intent myIntent = new Intent(this, SignInActivity.class);
        // CLEAR_TOP removes activities above any existing sign-in instance, and finish() takes
        // this screen off the stack.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    @MainThreadOnly
    public void onConnexionChange(BooleanResult connexionEvent) {
        // Apply the connection state on the UI thread
        Boolean state = connexionEvent.value;
        // The same event type is posted from onCreate when there is no active network.
        runOnUiThread(new DispatchRunnable(this, 4, state));
    }

    @MainThreadOnly
    public void onDialogErrorEvent(IntTuple dialogErrorEvent) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.title = getString(dialogErrorEvent.first);
        dialog.titleEnabled = true;
        dialog.message = getString(dialogErrorEvent.second, dialogErrorEvent.third);
        dialog.messageTextSize = 15f;
        dialog.positiveText = getString(R.string.close);
        dialog.positiveAction = null;
        dialog.cancelable = false;
        dialog.show();
    }

    @MainThreadOnly
    public void onPermissionErrorEvent(TextHolder textHolder) {
        // If we dont have the permissions required we invite the user to take action
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.title = getString(R.string.permissionErrorTitle);
        dialog.titleEnabled = true;
        dialog.message = textHolder.text;
        dialog.messageTextSize = 15f;
        dialog.positiveText = getString(R.string.ok);
        // Only the OK button has an action; Deny just closes, and the dialog cannot be dismissed
        // any other way.
        dialog.positiveAction = new ClockRunnable(6, this);
        dialog.negativeText = getString(R.string.deny);
        dialog.negativeAction = null;
        dialog.cancelable = false;
        dialog.show();
    }

    @MainThreadOnly
    public void onRefreshDriveViewEvent(RefreshDriveViewEvent event) {
        // A reload failure is logged as a warning and goes no further, so a refresh event cannot
        // crash the activity.
        try {
            this.driveViewModel.loadCurrentFolder();
        } catch (Exception e) {
            Log.w(DriveActivity.class.getName(), e.toString());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's activity factory so that injected view models can
        // be created by ViewModelProvider.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The null check matters because the holder is assigned only in initOnCreate.
     */
    public final void destroyBase() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openPendingImports();
        if (intent.hasExtra("fileEntityModifiedId")) {
            driveViewModel.encryptTempFile(intent.getStringExtra("fileModifiedPath"), intent.getStringExtra("fileEntityModifiedId"), null, null, null);
        }
        setIntent(intent);
        invokePendingDeepAction("DriveActivity onNewIntent");
    }

    /**
     * super.onCreate triggers injection. An invalid saved-state holder is given the default
     * creation extras before any view model is requested.
     */
    public final void initOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the second null test inside the lock stops two threads from each
        // building a manager.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Fills the injected fields through the activity component; the flag makes later calls do
     * nothing.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((DriveActivity_GeneratedInjector) generatedComponent()).injectDriveActivity(this);
        }
    }

    /**
     * Builds the drive selection popup. If any reflective call fails, the account entries and the
     * connect and logout entries are not added, but the popup still shows with its inflated menu.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.drive_selection_menu, popup.getMenu());

        try {
            // Force the popup menu to display its icons
            Field field = popup.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menuPopupHelper, Boolean.TRUE);
            ArrayList<LabeledText> accountList = driveViewModel.getAccountList();
            for (LabeledText account : accountList) {
               String providerName = account.text;
               // Providers with no entry in iconResources fall back to the default vector icon.
               int icon = (Integer) AppConstants.iconResources.getOrDefault(providerName, R.drawable.onedrive_vector);
               Menu menu = popup.getMenu();
               DesktopRegistry desktopService = driveViewModel.desktopService;
               Context applicationContext = getApplicationContext();
               // A provider with a registered resolver gets its label rewritten; otherwise the raw
               // label is used.
               StringResolver resolver = (StringResolver) ((DesktopService) desktopService).handlers.get(account.text);
               String title = account.label;
               if (resolver != null) {
                   title = resolver.resolve(applicationContext, title);
               }
               // Each account is added to the drives group with order 0, and its own listener
               // receives that account.
               menu.add(R.id.drives, Menu.NONE, 0, title).setIcon(icon)
                        .setOnMenuItemClickListener(new MenuItemClickListener(this, account));
            }
            popup.getMenu().add(R.id.drives, R.id.connectotherdrive, Menu.NONE, R.string.ConnectDrive)
                    .setIcon(R.drawable.ic_add);
            popup.getMenu().add(R.id.logout, R.id.logoutProfil, Menu.NONE, R.string.logout_drive)
                    .setIcon(R.drawable.icon_logged_out);
        } catch (Exception e) {
            Log.w(DriveActivity.class.getName(), e.toString());
        }

        // Existing observers are removed before new ones are added, so repeated popups do not
        // stack duplicate observers on this owner.
        driveViewModel.decryptState.removeObservers(this);
        driveViewModel.decryptState.observe(this, new DriveObserver(this, 6));

        driveViewModel.selectedFolderName.removeObservers(this);
        driveViewModel.selectedFolderName.observe(this, new DriveObserver(this, 7));

        popup.setOnMenuItemClickListener(new PopupMenuClickListener(this));
        popup.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come first: it runs super.onCreate, which triggers injection, so eventBus and
        // _accessState are set below.
        initOnCreate(savedInstanceState);
        eventBus.register(this);
        AccessState state = (AccessState) _accessState;
        // Marks the session active and resets the last-activity time, so the first inactivity
        // check counts from now.
        state.loggedIn = Boolean.TRUE;
        state.lastActivityTime = Calendar.getInstance().getTimeInMillis();
        // Inflate binding element
        LayoutInflater layoutInflater = getLayoutInflater();
        int defaultComponent = ActivityDriveBinding.SDK_INT;
        // Inflated with no parent and not attached, then installed as the whole content view.
        binding = (ActivityDriveBinding) DataBindingUtil.inflate(layoutInflater, R.layout.activity_drive, null, false);
        setContentView(binding.getRoot());


        ViewModelProvider provider = new ViewModelProvider(this);
        driveViewModel = provider.get(DriveViewModel.class);
        driveMultiFileViewModel = provider.get(DriveMultiFileViewModel.class);
        // The multi-file view model is given a direct reference to the shared drive view model.
        driveMultiFileViewModel.driveViewModel = driveViewModel;
        KeyUpgradeViewModel upgradeViewModel = provider.get(KeyUpgradeViewModel.class);

        upgradeViewModel.upgradeAvailable.observe(this, new DriveObserver(this, 4));

        upgradeViewModel.upgradeProgress.observe(this, new ViewModelObserver(driveViewModel, 0));

        upgradeViewModel.busyState.observe(this,
                new KeyUpgradeResultHandler(this, upgradeViewModel, 0));
        upgradeViewModel.successState.observe(this, new DriveObserver(this, 5));
        upgradeViewModel.failureState.observe(this,
                new KeyUpgradeResultHandler(this, upgradeViewModel, 1));


        // Needed so the layout's LiveData expressions follow this activity's lifecycle.
        binding.setLifecycleOwner(this);
        // Bind the view models to the layout and schedule a rebind
        ActivityDriveBinding bindingImpl = binding;
        // Each view model assignment sets its dirty bit under the binding's lock, notifies its
        // property id and requests a rebind, so the layout re-reads it.
        bindingImpl.driveViewModel = driveViewModel;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 0x10L;
        }
        bindingImpl.notifyPropertyChanged(11);
        bindingImpl.requestRebind();
        bindingImpl.multiFileViewModel = driveMultiFileViewModel;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 8L;
        }
        bindingImpl.notifyPropertyChanged(6);
        bindingImpl.requestRebind();

        importFileViewModel = provider.get(ImportFileToDriveViewModel.class);
        // Bottom menu get reference element
        binding.bottomNavigation.setSelectedItemId(R.id.drive);
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.nav_host_fragment);
        final NavController navController = navHostFragment.getNavController();
        BottomNavigationView bottomNavigation = binding.bottomNavigation;
        // The bar navigates to its screens and follows the destination shown (it holds the bar
        // weakly).
        NavigationUI.setupWithNavController(bottomNavigation, navController);

        // Reacts to every change of the shown destination.
        navController.addOnDestinationChangedListener(new DriveNavigationListener(this));
        driveViewModel.driveReady.observe(this, new DriveObserver(this, 8));

        driveViewModel.providerLive.observe(this, new NavFragmentObserver(this, navHostFragment, 0));
        driveViewModel.driveEmailLive.observe(this, new NavFragmentObserver(this, navHostFragment, 1));
        driveViewModel.emptyFolderLive.observe(this, new DriveObserver(this, 1));
        // Reacts to changes of the loading flag that onLogoutException raises.
        driveViewModel.fileListLoading.observe(this, new AccessStateObserver(this));

        importFileViewModel.progressState.observe(this, new DriveObserver(this, 2));

        binding.deleteButton.setOnClickListener(new DriveClickListener(this, DEFAULT_INDEX));
        binding.bottomButton.setOnClickListener(new DriveClickListener(this, 1));

        // The encrypt-state observer gets both the nav host and the controller to navigate when
        // the state changes.
        driveViewModel.encryptState.observe(this, new DriveNavigationObserver(this, navHostFragment, navController));
        // Runs after the nav host and all observers are set up, because it may navigate right
        // away.
        openPendingImports();

        driveViewModel.listState.observe(this, new DriveObserver(this, 3));
        binding.shareButton.setOnClickListener(new DriveButtonListener(this, 1));

        binding.actionButton.setOnClickListener(new DriveButtonListener(this, 2));

        driveViewModel.filterDisplayed.observe(this, new DriveObserver(this, 0));

        binding.statusIcon.setOnClickListener(new DriveButtonListener(this, 0));

        ConnectivityManager cm =
                (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only the offline case is posted here; when a network is present nothing is sent.
        if (cm.getActiveNetwork() == null) {
            // There's no connection
            eventBus.post(new BooleanResult(Boolean.FALSE));
        }

        backHandler = new PermissionRequester(this);
        // Runs last, once the navigation graph and observers are in place.
        invokePendingDeepAction("DriveActivity onCreate");
    }


    @Override
    public final void onDestroy() {
        ((TempFileManager) driveViewModel.storageManager).clearAllFiles();
        EventDispatcher2 bus = this.eventBus;
        // Unregister this activity from every subscription list
        synchronized (bus) {
            for (List subscribers : bus.handlers.values()) {
                subscribers.removeIf(new SubscriberMatcher(2, this));
            }
        }
        // Base onDestroy and the saved-state holder cleanup happen last.
        destroyBase();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through the navigation graph rather than finishing the activity.
        if (item.getItemId() == android.R.id.home) {
            // Up goes up the navigation graph, rebuilding the back stack of a deep link.
            return Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((AccessState) _accessState).checkInactivity(driveViewModel);
    }
}
