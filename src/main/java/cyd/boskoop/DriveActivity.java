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

import unnamed.AccessStateInterface;
import unnamed.AlertDialogBuilder;
import unnamed.AttestationResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import unnamed.BooleanResult;
import unnamed.BottomNavDestinationListener;
import unnamed.BottomNavView;
import unnamed.CallbackDispatcher;
import unnamed.ClockRunnable;
import unnamed.ColorMath;
import unnamed.ContactRepository;
import unnamed.ContextAvailableDispatcher;
import unnamed.DeepLinkBuilder;
import unnamed.DeepLinkDestination;
import unnamed.DeepLinkMatch;
import unnamed.DesktopServiceInterface;
import unnamed.DispatchRunnable;
import unnamed.DriveBindingBase;
import unnamed.DriveBindingImpl;
import unnamed.DriveButtonListener;
import unnamed.DriveNavigationListener;
import unnamed.DriveNavigationObserver;
import unnamed.DriveObserver;
import unnamed.DriveTask;
import unnamed.ErrorHelper;
import unnamed.ErrorUtil;
import unnamed.EventDispatcher2;
import unnamed.FileSharedEvent;
import androidx.navigation.NavController;
import unnamed.HttpRequestMarker;
import unnamed.IntTuple;
import unnamed.KeyPairNullEvent;
import unnamed.KeyUpgradeResultHandler;
import unnamed.LabeledText;
import androidx.lifecycle.MutableLiveData;
import unnamed.LogoutEvent;
import unnamed.MainThreadOnly;
import unnamed.MassTreatmentResult;
import unnamed.MenuItemClickListener;
import unnamed.MessageSink;
import androidx.lifecycle.ViewModelProvider;
import unnamed.NavDestinationNode;
import unnamed.NavFragmentObserver;
import unnamed.NavGraphNode;
import unnamed.NavigationOptions;
import unnamed.OpenShareDrivePageEvent;
import unnamed.PopupMenuClickListener;
import unnamed.RefreshDriveViewEvent;
import unnamed.ResultCode;
import unnamed.ShareFileEvent;
import unnamed.StringResolver;
import unnamed.SubscriberMatcher;
import unnamed.TaskCallback;
import unnamed.TextHolder;
import unnamed.TimeOutEvent;
import unnamed.TokenHolder;
import unnamed.TokenSession;
import unnamed.UserManagerInterface;
import unnamed.ValueHolder;
import unnamed.ViewLookup;
import unnamed.ViewModelObserver;

@AndroidEntryPoint
public class DriveActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * This index is given to the delete button's listener, and the bottom button's listener gets
     * 1, so the two are told apart by this value.
     */
    public static final int DEFAULT_INDEX = 0;

    static {
        Log.d(DriveActivity.class.getName(), "Loading class " + DriveActivity.class.getName());
    }

    AccessStateInterface _accessState;
    ContactRepository _contactManager;
    HttpRequestMarker _tempFileImportManager;
    MessageSink _toastService;
    UserManagerInterface _userManager;
    /**
     * It is volatile so a thread reading it outside the lock sees a fully constructed manager.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public DriveViewModel driveViewModel;
    public DriveMultiFileViewModel driveMultiFileViewModel;
    EventDispatcher2 eventBus;
    public DriveBindingBase binding;
    public ImportFileToDriveViewModel importFileViewModel;
    public AttestationResult backHandler;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @MainThreadOnly
    public void OnFileSharedByApplication(FileSharedEvent event) {
        // The pending intent is stored before the task is queued, so it is already set when the
        // task runs.
        driveViewModel.pendingIntent = event.pendingIntent;
        Contact contact = event.contact;
        DriveFileEntity file = event.file;
        MutableLiveData shareState = driveViewModel.shareState;
        DriveTask task = new DriveTask(driveViewModel, contact, file, 2);
        TaskCallback callback = new TaskCallback(driveViewModel, 1, shareState);
        ((AsyncExecutor) driveViewModel.executor).execute(task, callback);
    }

    /**
     * Every touch counts as activity for the inactivity check. The result of super is returned, so
     * normal touch handling is unchanged.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent me) {
        // Call checkInactivity before the touch event is processed by the other children
        ((AccessState) _accessState).checkInactivity(driveViewModel);
        // Now dispatch the event up the tree
        return super.dispatchTouchEvent(me);
    }

    /**
     * This navigates to the import screen when the import root directory holds any file. It is
     * called from onCreate and onNewIntent.
     */
    public final void openPendingImports() {
        // First we open potential pending activity import
        FileManager tfm = ((TempFileImportManager) _tempFileImportManager).fileManager;
        File directory = tfm.getRootDirectory();
        // The directory is created on demand so listFiles() below has a directory to list.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Check if there are files to import in private directory
        if(tfm.getRootDirectory().listFiles().length != 0) {
            NavHostFragment navHostFragment =
                    (NavHostFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.nav_host_fragment);
            NavController Navcontroller = navHostFragment.getNavController();
            int currentId = Navcontroller.getCurrentDestination().getId();
            Navcontroller.l(R.id.importFileToDriveFragment, null, new NavigationOptions(false, false, currentId,
                    true, false, -1, -1, -1, -1));

        }
    }

    /**
     * tag only labels the log line, so the onCreate and onNewIntent calls can be told apart.
     */
    public final void invokePendingDeepAction(String tag) {
        Log.i("cyd.boskoop.DriveActivity", tag + " invoking pending deep action");
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.nav_host_fragment);
        _userManager.invokeDeepAction(navHostFragment);
    }

    /**
     * This is added in the constructor so the listener is in place before onCreate runs.
     */
    public DriveActivity() {
        addOnContextAvailableListener(new ContextAvailableDispatcher(this, 5));
    }

    @MainThreadOnly
    public void onOpenShareDrivePageEvent(OpenShareDrivePageEvent sendEvent) {
        driveViewModel.fileActionSheetLive.postValue(sendEvent);
    }

    @MainThreadOnly
    public void onShareFileEvent(ShareFileEvent sendEvent) {
        driveViewModel.massActionLive.postValue(sendEvent);
    }

    /**
     * value is a string resource id, not text.
     */
    @MainThreadOnly
    public void onErrorEvent(ResultCode responseCode) {
        ((ToastService) _toastService).showErrorToast(1, getString(responseCode.value));
    }

    @MainThreadOnly
    public void onSuccessEvent(ValueHolder valueHolder) {
        ((ToastService) _toastService).showSuccessToast(getString(valueHolder.value));
    }

    /**
     * The dialog is shown first, then the current folder is reloaded whether or not some items
     * failed.
     */
    @MainThreadOnly(MainThread = true)
    public void onMassTreatmentComplete(MassTreatmentResult result) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.titleEnabled = true;
        dialog.messageTextSize = 15f;
        dialog.positiveText = getString(R.string.close);
        dialog.positiveAction = null;
        dialog.cancelable = false;

        // Any error switches to the partial message with both counts. For example, 8 successes and
        // 2 errors put 8 and 2 into massTreatmentPartial.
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
        // The new token takes the refresh token of the session's current token, overwriting its
        // own, before it replaces currentToken. Reversing these two steps would lose the old
        // refresh token.
        token.setRefresh_token(((TokenSession) driveViewModel.tokenSession).currentToken.getRefresh_token());
        ((TokenSession) driveViewModel.tokenSession).currentToken = token;
        // The session already holds the new token when storing runs. A store failure becomes an
        // unchecked exception that leaves this handler.
        try {
            ((TokenManager) driveViewModel.tokenManager).storeToken(token);
        } catch (BoskoopException e) {
            Log.e("cyd.boskoop.viewmodels.DriveViewModel", "Error, could not store refreshed token");
            throw new RuntimeException();
        }
    }

    @MainThreadOnly
    public void onTimeOutException(TimeOutEvent timeOutException) {
        driveViewModel.keyManager.resetKeys();
        driveViewModel.driveReady.setValue(false);
        driveViewModel.emptyFolderLive.setValue(true);
    }

    @MainThreadOnly
    public void onLogoutException(LogoutEvent logoutException) {
        driveViewModel.fileListLoading.setValue(true);
        return;
    }

    @MainThreadOnly
    public void onKeyPairIsNull(KeyPairNullEvent dialogErrorEvent) {
        Intent myIntent = new Intent(this, SignInActivity.class);
        // CLEAR_TOP removes activities above an existing sign-in instance, and finish() takes this
        // one off the back stack.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    @MainThreadOnly
    public void onConnexionChange(BooleanResult connexionEvent) {
        // Apply the connection state on the UI thread
        Boolean state = connexionEvent.value;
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
        dialog.positiveAction = new ClockRunnable(6, this);
        dialog.negativeText = getString(R.string.deny);
        dialog.negativeAction = null;
        dialog.cancelable = false;
        dialog.show();
    }

    @MainThreadOnly
    public void onRefreshDriveViewEvent(RefreshDriveViewEvent event) {
        // An exception from the reload is logged, not rethrown.
        try {
            this.driveViewModel.loadCurrentFolder();
        } catch (Exception e) {
            Log.w(DriveActivity.class.getName(), e.toString());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * onDestroy calls this after its own cleanup.
     */
    public final void destroyBase() {
        super.onDestroy();
        componentManager().clearSavedStateHandleHolders();
    }

    /**
     * setIntent runs before the deep action, so code reading getIntent() afterwards sees this
     * intent rather than the one that created the activity.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openPendingImports();
        // The path is read only when the id extra is present. getStringExtra returns null if the
        // path is absent.
        if (intent.hasExtra("fileEntityModifiedId")) {
            driveViewModel.encryptTempFile(intent.getStringExtra("fileModifiedPath"), intent.getStringExtra("fileEntityModifiedId"), null, null, null);
        }
        setIntent(intent);
        invokePendingDeepAction("DriveActivity onNewIntent");
    }

    public final void initOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().initSavedStateHandleHolders();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The token is created once under componentLock. The outer check skips the lock after the
        // first call. The inner check stops two threads that both passed the outer check from
        // building two managers.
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

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.drive_selection_menu, popup.getMenu());

        // A failure anywhere in this block skips the rest of it, including the account, connect
        // and logout items. The popup is still shown.
        try {
            // Force the popup menu to display its icons
            Field field = popup.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menuPopupHelper, Boolean.TRUE);
            ArrayList<LabeledText> accountList = driveViewModel.getAccountList();
            for (LabeledText account : accountList) {
               String providerName = account.message;
               // Provider names missing from iconResources fall back to a default icon.
               int icon = (Integer) AppConstants.iconResources.getOrDefault(providerName, R.drawable.onedrive_vector);
               Menu menu = popup.getMenu();
               DesktopServiceInterface desktopService = driveViewModel.desktopService;
               Context applicationContext = getApplicationContext();
               // The resolver is looked up by provider name. Without one, the account title is
               // shown unchanged.
               StringResolver resolver = (StringResolver) ((DesktopService) desktopService).resolvers.get(account.message);
               String title = account.title;
               if (resolver != null) {
                   title = resolver.resolve(applicationContext, title);
               }
               // All account items share group R.id.drives, id NONE and order 0. They keep
               // insertion order and are told apart only by their own click listener.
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

        driveViewModel.decryptState.observe(this, new DriveObserver(this, 6));

        driveViewModel.selectedFolderName.observe(this, new DriveObserver(this, 7));

        popup.setOnMenuItemClickListener(new PopupMenuClickListener(this));
        popup.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This must run first because it calls super.onCreate, which the rest of the setup builds
        // on.
        initOnCreate(savedInstanceState);
        // This registration is undone in onDestroy by removing this activity from every
        // subscription list.
        eventBus.register(this);
        AccessState state = (AccessState) _accessState;
        state.loggedIn = Boolean.TRUE;
        // The last access time is set to the current epoch time in milliseconds, which starts the
        // clock that checkInactivity checks against.
        state.lastAccessTime = Calendar.getInstance().getTimeInMillis();
        // Inflate binding element
        LayoutInflater layoutInflater = getLayoutInflater();
        int defaultComponent = DriveBindingBase.SDK_INT;
        binding = (DriveBindingBase) DataBindingUtil.inflate(layoutInflater, R.layout.activity_drive, null, false);
        setContentView(binding.getRoot());


        ViewModelProvider provider = new ViewModelProvider(this);
        driveViewModel = provider.get(DriveViewModel.class);
        driveMultiFileViewModel = provider.get(DriveMultiFileViewModel.class);
        // The multi-file view model gets the same DriveViewModel instance that the activity and
        // the binding use.
        driveMultiFileViewModel.parentViewModel = driveViewModel;
        KeyUpgradeViewModel upgradeViewModel = provider.get(KeyUpgradeViewModel.class);

        upgradeViewModel.upgradeAvailable.observe(this, new DriveObserver(this, 4));

        upgradeViewModel.upgradeProgress.observe(this, new ViewModelObserver(driveViewModel, 0));

        upgradeViewModel.busyState.observe(this,
                new KeyUpgradeResultHandler(this, upgradeViewModel, 0));
        upgradeViewModel.successState.observe(this, new DriveObserver(this, 5));
        upgradeViewModel.failureState.observe(this,
                new KeyUpgradeResultHandler(this, upgradeViewModel, 1));


        binding.setLifecycleOwner(this);
        // Bind the view models to the layout and schedule a rebind
        DriveBindingImpl bindingImpl = (DriveBindingImpl) binding;
        bindingImpl.driveViewModel = driveViewModel;
        synchronized (bindingImpl) {
            // Each view model assignment sets its dirty flag under the binding's lock, notifies
            // its property and requests a rebind. The flag is set before requestRebind so the next
            // bind pass picks up the new value.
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
        BottomNavView bottomNavigation = binding.bottomNavigation;
        bottomNavigation.setOnItemSelectedListener(new CallbackDispatcher(10, navController));

        // The bottom bar is held weakly, so this destination listener does not keep the view
        // reachable.
        navController.b(new BottomNavDestinationListener(new WeakReference<>(bottomNavigation), navController));

        navController.addOnDestinationChangedListener(new DriveNavigationListener(this));
        driveViewModel.driveReady.observe(this, new DriveObserver(this, 8));

        driveViewModel.providerLive.observe(this, new NavFragmentObserver(this, navHostFragment, 0));
        driveViewModel.driveEmailLive.observe(this, new NavFragmentObserver(this, navHostFragment, 1));
        driveViewModel.emptyFolderLive.observe(this, new DriveObserver(this, 1));
        driveViewModel.fileListLoading.observe(this, new AccessStateObserver(this));

        importFileViewModel.progressState.observe(this, new DriveObserver(this, 2));

        binding.deleteButton.setOnClickListener(new DriveClickListener(this, DEFAULT_INDEX));
        binding.bottomButton.setOnClickListener(new DriveClickListener(this, 1));

        driveViewModel.encryptState.observe(this, new DriveNavigationObserver(this, navHostFragment, navController));
        openPendingImports();

        driveViewModel.listState.observe(this, new DriveObserver(this, 3));
        binding.shareButton.setOnClickListener(new DriveButtonListener(this, 1));

        binding.actionButton.setOnClickListener(new DriveButtonListener(this, 2));

        driveViewModel.filterDisplayed.observe(this, new DriveObserver(this, 0));

        binding.statusIcon.setOnClickListener(new DriveButtonListener(this, 0));

        ConnectivityManager cm =
                (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetwork() returns null when there is no default network. The false state is
        // posted on the bus and reaches onConnexionChange, because this activity registered above.
        if (cm.getActiveNetwork() == null) {
            // There's no connection
            eventBus.post(new BooleanResult(Boolean.FALSE));
        }

        backHandler = new AttestationResult(this);
        // The deep action runs last, after the nav host, observers and listeners are set up.
        invokePendingDeepAction("DriveActivity onCreate");
    }


    /**
     * Temp files are cleared before this activity unsubscribes from the bus.
     */
    @Override
    public final void onDestroy() {
        ((TempFileManager) driveViewModel.storageManager).clearAllFiles();
        EventDispatcher2 bus = this.eventBus;
        // Unregister this activity from every subscription list
        synchronized (bus) {
            // The bus monitor is held while every subscription list drops this activity. This
            // makes the removal exclusive with other code that synchronizes on the bus.
            for (List subscribers : (Collection<List>) bus.subscriptions.values()) {
                subscribers.removeIf(new SubscriberMatcher(2, this));
            }
        }
        // Superclass teardown runs last, after this activity's own cleanup.
        destroyBase();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            View view;
            // requireViewById exists from API 28. Older versions use findViewById with an explicit
            // null check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                view = (View) ViewLookup.requireViewById(this, R.id.nav_host_fragment);
            } else {
                view = findViewById(R.id.nav_host_fragment);
                if (view == null) {
                    ErrorHelper.fail("ID does not reference a View inside this Activity");
                    return false;
                }
            }
            androidx.navigation.d navController = androidx.navigation.f.c(view);
            if (navController != null) {
                Activity activity = navController.b;
                if (navController.h() != 1) {
                    navController.n();
                } else if (activity == null || activity.getIntent() == null
                        || activity.getIntent().getExtras() == null
                        || activity.getIntent().getExtras().getIntArray(
                        "android-support-nav:controller:deepLinkIds")
                        == null) {
                    NavDestinationNode existingNode = navController.g();
                    int existingGraphId = existingNode.id;
                    // Walk up from the current destination to the first parent graph whose start
                    // destination is not the node just left, and restart the task there. For
                    // example, if the current node 5 is the start of graph 40, and graph 40 is not
                    // the start of its parent 60, the new task opens at 60.
                    for (NavGraphNode graph = existingNode.parent; graph != null; graph = graph.parent) {
                        if (graph.startDestinationId != existingGraphId) {
                            Bundle args = new Bundle();
                            // When the launching intent has data, that intent and the arguments of
                            // its matching deep link are carried into the new task.
                            if (activity != null && activity.getIntent() != null
                                    && activity.getIntent().getData() != null) {
                                args.putParcelable("android-support-nav:controller:deepLinkIntent",
                                        activity.getIntent());
                                NavGraphNode current = navController.c_2;
                                DeepLinkMatch deepLinkMatch = current.matchDeepLink(new AttestationResult(activity.getIntent()));
                                if (deepLinkMatch != null) {
                                    Bundle matchingArgs =
                                            deepLinkMatch.destination.addDefaultArguments(deepLinkMatch.matchingArgs);
                                    args.putAll(matchingArgs);
                                }
                            }
                            DeepLinkBuilder b = new DeepLinkBuilder(navController);
                            int destId = graph.id;
                            ArrayList arrayList = (ArrayList) b.destinations;
                            // The list is cleared so the rebuilt stack holds only the target
                            // graph.
                            arrayList.clear();
                            arrayList.add(new DeepLinkDestination(destId, null));
                            if (b.graph != null) {
                                b.validateDestinations();
                            }
                            ((Intent) b.intent).putExtra("android-support-nav:controller:deepLinkExtras", args);
                            b.createTaskStackBuilder().startActivities();
                            if (activity != null) {
                                activity.finish();
                            }
                            return true;
                        }
                        existingGraphId = graph.id;
                    }
                } else if (navController.f_2) {
                    Intent intent = activity.getIntent();
                    Bundle extras = intent.getExtras();
                    int[] deepLink = extras.getIntArray("android-support-nav:controller:deepLinkIds");
                    ArrayList<Integer> deepLinkList = new ArrayList<>(deepLink.length);
                    for (int id : deepLink) {
                        deepLinkList.add(id);
                    }
                    ArrayList<Bundle> deepLinkArgs =
                            extras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                    if (deepLinkList.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    // The last id is the destination the deep link opened, and the remaining ids
                    // are the back stack to rebuild. For example, ids [10, 20, 30] give 30 as the
                    // target and rebuild 10 then 20.
                    int lastDestinationId = deepLinkList.remove(deepLinkList.size() - 1);
                    if (deepLinkArgs != null) {
                        if (deepLinkArgs.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        // The last argument bundle is removed too, so deepLinkArgs stays
                        // index-aligned with deepLinkList.
                        Bundle lastArgs = deepLinkArgs.remove(deepLinkArgs.size() - 1);
                    }
                    // With a single id nothing is left to rebuild, and the method falls through to
                    // return true.
                    if (!deepLinkList.isEmpty()) {
                        int index = 0;
                        NavDestinationNode node = androidx.navigation.d.e(navController.i(), lastDestinationId);
                        if (node instanceof NavGraphNode) {
                            int possibleTopId = NavGraphNode.typeId;
                            possibleTopId = androidx.navigation.f.b((NavGraphNode) node).id;
                            lastDestinationId = possibleTopId;
                        }
                        NavDestinationNode currentNode = navController.g();
                        // The stack is rebuilt only while the destination on screen is still the
                        // one the deep link opened.
                        if (currentNode != null && lastDestinationId == currentNode.id) {
                            DeepLinkBuilder b = new DeepLinkBuilder(navController);
                            Bundle args =
                                    ColorMath.bundleOf(new Pair<>("android-support-nav:controller:deepLinkIntent", intent));
                            Bundle deepLinkExtras = extras.getBundle("android-support-nav:controller:deepLinkExtras");
                            if (deepLinkExtras != null) {
                                args.putAll(deepLinkExtras);
                            }
                            ((Intent) b.intent).putExtra("android-support-nav:controller:deepLinkExtras", args);
                            for (Integer destId : deepLinkList) {
                                int destinationId = destId;
                                // index2 pairs each remaining id with the argument bundle at the
                                // same position in deepLinkArgs.
                                int index2 = index++;
                                Bundle arguments = null;
                                if (deepLinkArgs != null) {
                                    arguments = deepLinkArgs.get(index2);
                                }
                                ArrayList arrayList2 = (ArrayList) b.destinations;
                                arrayList2.add(new DeepLinkDestination(destinationId, arguments));
                                if (b.graph != null) {
                                    b.validateDestinations();
                                }
                            }
                            b.createTaskStackBuilder().startActivities();
                            activity.finish();
                        }
                    }
                }
                return true;
            } else {
                ErrorUtil.throwIllegalStatePair("Activity ", this,
                        " does not have a NavController set on 2131296802");
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((AccessState) _accessState).checkInactivity(driveViewModel);
    }
}
