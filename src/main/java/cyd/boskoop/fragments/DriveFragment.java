/*
 * Hosts the drive file list screen. It builds a data-bound layout backed by two activity-scoped
 * view models, a list adapter, three bottom sheets and a DriveMultiFileFragment object that
 * receives most LiveData events and activity results. Hilt injects the event bus during onAttach,
 * which must happen before onCreateView registers the fragment with it, and getContext hands out
 * the Hilt context wrapper from which the adapter and managers are built. onCreateView checks
 * stored tokens unless the arguments flag a login return, then wires observers, listeners,
 * launchers and a local broadcast receiver; onDestroyView unregisters the receiver and resets
 * view-model flags that outlive the view.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.managers.ExportManager;
import cyd.boskoop.managers.FileManager;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.managers.TokenManager;
import cyd.boskoop.models.enums.FilterState;
import cyd.boskoop.models.enums.ViewType;
import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.DriveViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.TokenAuthenticator;
import unnamed.EventDispatcher2;
import androidx.lifecycle.ViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.BottomSheetBinder;
import unnamed.MultiPickingBottomSheetLayoutBinding;
import unnamed.CallbackDispatcher2;
import androidx.lifecycle.ViewModelProvider;
import unnamed.DriveListAdapter;
import unnamed.DriveFragmentBinding;
import unnamed.DriveFragmentObserver;
import unnamed.DriveFragmentObserver2;
import unnamed.DispatchRunnable;
import unnamed.SecurityUtils;
import unnamed.DriveRefreshListener;
import androidx.activity.result.ActivityResultLauncher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ContactRefreshTask;
import unnamed.MultiTextWatcher;
import unnamed.ListUpdater;
import unnamed.DriveResultCallback;
import unnamed.FileProcessingReceiver;
import unnamed.BackCallback;
import unnamed.DispatchingClickListener;
import unnamed.DriveMultiFileFragment;
import unnamed.ViewModelObserver;
import androidx.databinding.DataBindingUtil;
import unnamed.PermissionRequester;
import unnamed.FileUtils2;
import androidx.fragment.app.Fragment;
import unnamed.FragmentClickListener;

/**
 * Fragment that displays and manages the drive file list.
 */
@AndroidEntryPoint
public class DriveFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Integer argument shared by the back callback, the token-invalid observer and the sync button
     * listener.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Hilt context wrapper built once by ensureContextWrapper and returned by getContext; null
     * until the first attach.
     */
    public ContextWrapper contextWrapper;
    /**
     * Created lazily by componentManager with double-checked locking; volatile so a fully built
     * instance is visible to other threads without taking the lock.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Read from the base context when the wrapper is created; when true, getContext skips its
     * null-base check and returns the wrapper.
     */
    public boolean fragmentGetContextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Set on the first onAttach call so injection happens once, even though both onAttach
     * overloads can run for a single attach.
     */
    public boolean injected = false;

    public DriveViewModel driveViewModel;
    /**
     * Launchers are registered in onCreateView through driveActions.driveFragment, which is this
     * fragment; each routes its result to a DriveResultCallback on driveActions.
     */
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher createDocumentLauncher;
    public ActivityResultLauncher importLauncher;
    public ActivityResultLauncher folderPickerLauncher;
    public ActivityResultLauncher exportLauncher;
    public ActivityResultLauncher uploadLauncher;
    public ActivityResultLauncher openDocumentLauncher;
    public DriveListAdapter fileAdapter;
    public DriveFragmentBinding binding;
    public BottomSheetDialog fileBottomSheet;
    /**
     * Obtained from the activity's ViewModelProvider, like driveViewModel, so it outlives this
     * fragment's view and carries the processing flag across pause and resume.
     */
    public DriveMultiFileViewModel driveMultiFileViewModel;
    public BottomSheetDialog multiPickingBottomSheet;
    /**
     * Kept so onCreateView can attach the multi-file delete button listener after the sheet is
     * built.
     */
    public MultiPickingBottomSheetLayoutBinding multiPickingSheetBinding;
    public BottomSheetDialog drivePlusBottomSheet;
    /**
     * Created with new in onCreateView, with its collaborators assigned field by field there.
     */
    public DriveMultiFileFragment driveActions;
    /**
     * One receiver instance for the fragment's life, registered in onCreateView and unregistered
     * in onDestroyView with the same LocalBroadcastManager.
     */
    public final FileProcessingReceiver processingFilesReceiver = new FileProcessingReceiver(1, this);
    /**
     * Filled by Hilt during onAttach; onCreateView registers this fragment with it, so it is null
     * before attach.
     */
    @Inject
    EventDispatcher2 eventBus;
    public PermissionRequester lifecycleObserver;
    /**
     * Added to the activity's back dispatcher against the view lifecycle, so it is removed with
     * each view and added again by the next onCreateView.
     */
    public final BackCallback backPressedCallback = new BackCallback(this, DEFAULT_INDEX);

    static {
        // Traces the class load through SecurityUtils.trace when the class is initialised.
        String name = DriveFragment.class.getName();
        SecurityUtils.trace("Loading class ", name, name);
    }

    public DriveFragment() {
        super(R.layout.fragment_drive);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared on pause so that onResume, which skips refreshing while this flag is true, can
        // refresh unless the flag is set again before resuming.
        driveMultiFileViewModel.processing = false;  // Reset processing flag
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only when no processing is running
        if (!driveMultiFileViewModel.processing) {
            driveMultiFileViewModel.scheduleRefresh();
        }
    }

    /**
     * Exposes the activity-scoped DriveViewModel; null until onCreateView has run.
     */
    public final ViewModel getViewModel() {
        return driveViewModel;
    }

    /**
     * Creates and initializes the view for this fragment.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Register the back press callback to the fragment's lifecycle
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);

        // Initialize the main ViewModel
        driveViewModel = (DriveViewModel) new ViewModelProvider(requireActivity()).get(DriveViewModel.class);

        // Check if we're returning from a login flow
        boolean isLogin = false;
        try {
            // getBoolean returns false when the key is absent; a null arguments bundle throws and
            // is swallowed, leaving isLogin false.
            isLogin = getArguments().getBoolean("drivelogin");
        } catch (Exception ignored) {}

        // Initialize the multi-file operations ViewModel
        driveMultiFileViewModel = (DriveMultiFileViewModel) new ViewModelProvider(requireActivity()).get(DriveMultiFileViewModel.class);

        // Inflate the layout using DataBinding
        binding = (DriveFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_drive, container, false);
        // Bind the view models and request a rebind
        binding.driveViewModel = driveViewModel;
        // Each view model is assigned, then its dirty bit is set under the binding's lock, its
        // property id notified and a rebind requested, so layout expressions re-evaluate against
        // the new view model.
        synchronized (binding) {
            binding.dirtyFlags |= 0x800L;
        }
        binding.notifyPropertyChanged(11);
        binding.requestRebind();
        binding.driveMultiFileViewModel = driveMultiFileViewModel;
        synchronized (binding) {
            binding.dirtyFlags |= 0x400L;
        }
        binding.notifyPropertyChanged(7);
        binding.requestRebind();
        // Lets LiveData used in layout expressions update while the view lifecycle is active.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Pass data to the fragment
        Context ctx= getContext();
        DriveMultiFileViewModel multiFileViewModel=driveMultiFileViewModel;
        ArrayList initialFiles = new ArrayList<>();  // Start with empty list
        ContactRefreshTask refreshTask = new ContactRefreshTask(1, this);  // Create refresh handler
        // The cast holds because getContext returns the Hilt ContextWrapper; the adapter starts
        // empty and is filled later by the fileListLive observer.
        fileAdapter = new DriveListAdapter((ContextWrapper) ctx, multiFileViewModel, initialFiles, refreshTask);
        // Requires eventBus to be injected already, which onAttach does before onCreateView.
        eventBus.register(this);

        // Initialize BottomSheets
        CallbackDispatcher2 multiSheetResult = BottomSheetBinder.bind(this, R.layout.multi_picking_bottom_sheet_layout, driveViewModel, driveMultiFileViewModel);
        // Only the multi-picking sheet keeps its binding; the other two sheets keep just the
        // dialog.
        multiPickingSheetBinding = (MultiPickingBottomSheetLayoutBinding) multiSheetResult.sheetBinding;
        multiPickingBottomSheet = (BottomSheetDialog) multiSheetResult.sheet;
        // The plus sheet is bound with null in place of the multi-file view model.
        drivePlusBottomSheet = (BottomSheetDialog) BottomSheetBinder.bind(
                this,
                R.layout.drive_plus_bottom_sheet_layout,
                driveViewModel,
                null
        ).sheet;
        fileBottomSheet = (BottomSheetDialog) BottomSheetBinder.bind(
                this,
                R.layout.file_bottom_sheet_layout,
                driveViewModel,
                driveMultiFileViewModel
        ).sheet;

        // Setup RecyclerView
        View buttonGroup = binding.buttonGroup.layout;
        // Hidden at start; the same view is handed to the add button listener below.
        buttonGroup.setVisibility(View.GONE);  // Initially hidden
        RecyclerView recyclerView = binding.recyclerView;

        // Subscribe to token invalid state changes
        driveViewModel.tokenInvalidLive.observe(getViewLifecycleOwner(), new DriveFragmentObserver2(this, DEFAULT_INDEX));

        recyclerView.setAdapter(fileAdapter);

        // Configure layout based on view type
        if (fileAdapter.viewType == ViewType.GRID) {
            // Calculate span count based on screen width
            DisplayMetrics displayMetrics = ((ContextWrapper) getContext()).getResources().getDisplayMetrics();
            // widthPixels divided by density is the width in dp; dividing by a 176 dp item and
            // adding 0.5 before truncation rounds to nearest. E.g. 1080 px at density 2.625 is
            // about 411 dp, 411/176 is about 2.34, plus 0.5 gives 2.84, so 2 columns.
            int spanCount = (int) (displayMetrics.widthPixels / displayMetrics.density / 176f + 0.5);  // 176dp is the desired width for each grid item
            getContext();
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            // List layout (default)
            getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // In list mode the sync button shows the grid icon; grid mode keeps the icon from the
            // layout.
            binding.syncButton.setImageResource(R.drawable.ic_grid_view);
        }

        // Initialize DriveMultiFileFragment with dependencies
        DriveMultiFileViewModel vm = driveMultiFileViewModel;
        DriveListAdapter fa = fileAdapter;
        DriveViewModel dvm = driveViewModel;
        DriveFragmentBinding fb = binding;
        BottomSheetDialog bsv = drivePlusBottomSheet;
        EventDispatcher2 eb = eventBus;
        // Its dependencies are read from fields set above, so fileAdapter, binding and the plus
        // sheet must exist before this point or the actions object receives nulls.
        DriveMultiFileFragment actionsFragment = new DriveMultiFileFragment();

        // Set dependencies
        actionsFragment.driveViewModel2 = dvm;
        // Back-reference through which the activity-result launchers below are registered on this
        // fragment.
        actionsFragment.driveFragment = this;
        actionsFragment.multiFileViewModel = vm;
        actionsFragment.selectionHelper = fa;
        actionsFragment.shareHelper = fb;
        actionsFragment.progressDialog = bsv;
        actionsFragment.fileHelper = eb;

        // Initialize DriveMultiFileFragment's transient dependencies
        Context ctx2 = getContext();
        // FileManager and TempFileManager are built from the Hilt-wrapped context returned by
        // getContext.
        FileManager fileManager = new FileManager(ctx2);
        actionsFragment.exporter = new FileUtils2();
        actionsFragment.tempFiles = new TempFileManager(fileManager, getContext());
        Context ctx3 = getContext();
        actionsFragment.exportManager = new ExportManager(ctx3);

        // Stored before any launcher or observer refers to driveActions.
        this.driveActions = actionsFragment;

        // Setup sync button click listener
        binding.syncButton.setOnClickListener(new FragmentClickListener(this, DEFAULT_INDEX));

        // Setup swipe to refresh
        binding.swipeRefreshLayout.setOnRefreshListener(new DriveRefreshListener(this));

        // Setup add button click listener
        binding.addButton.setOnClickListener(new DispatchingClickListener(this, 2, buttonGroup));

        // Initialize DriveMultiFileFragment's activity result launchers
        DriveMultiFileFragment apiFragment = this.driveActions;
        // The integer given to DriveResultCallback selects which result handler of driveActions
        // receives this launcher's result.
        ActivityResultLauncher launcher = (ActivityResultLauncher) apiFragment.driveFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DriveResultCallback(apiFragment, 4));
        this.openDocumentLauncher = launcher;

        lifecycleObserver=new PermissionRequester(this);

        boolean loginFlag = isLogin;

        // Check the stored tokens unless returning from a login flow
        if (!loginFlag) {
            // An empty token store means no drive account, so driveReady is set false
            // synchronously and no load starts.
            DriveViewModel viewModel = driveViewModel;
            try {
                if (((TokenManager) viewModel.tokenManager).getTokens().isEmpty()) {
                    viewModel.driveReady.setValue(Boolean.FALSE);
                } else {
                    try {
                        // A session whose token, looked up by email and provider name, is no
                        // longer stored is dropped and driveReady posted false; loadFiles still
                        // runs afterwards in both cases.
                        if (viewModel.driveSession != null) {
                            String email = ((TokenAuthenticator) viewModel.driveSession).token.getEmail();
                            String key = ((TokenAuthenticator) viewModel.driveSession).tokenListener.getProviderName();
                            if (((TokenManager) viewModel.tokenManager).findToken(email, key) == null) {
                                viewModel.driveSession = null;
                                viewModel.driveReady.postValue(Boolean.FALSE);
                            }
                        }
                        viewModel.loadFiles();
                    } catch (Exception ex) {
                        // Any failure inside this block, including a BoskoopException from
                        // findToken or loadFiles, is only logged here; only getTokens failures
                        // reach the outer handler.
                        Log.e("Error in DriveFragment", ex.getMessage());
                    }
                }
            } catch (BoskoopException ex) {
                // Token retrieval failed, so the drive is marked not ready and a warning is
                // logged.
                viewModel.driveReady.setValue(Boolean.FALSE);
                Log.w("cyd.boskoop.viewmodels.DriveViewModel", "was not able to retrieve tokens:", ex);
            }
        }

        // Subscribe to email state
        driveViewModel.driveEmailState.observe(getViewLifecycleOwner(), new DriveFragmentObserver2(this, 6));

        // Subscribe to drive mode state
        driveViewModel.driveModeState.observe(getViewLifecycleOwner(), new DriveFragmentObserver2(this, 7));

        // Subscribe to file open events
        driveViewModel.openFileEvent.observe(getViewLifecycleOwner(), new DriveFragmentObserver2(this, 8));

        // Subscribe to ViewModel LiveData streams
        driveViewModel.fileListLive.observe(getViewLifecycleOwner(), new ListUpdater(2, fileAdapter));
        // Each DriveFragmentObserver forwards its LiveData values to driveActions with its own
        // index; fileActionSheetLive and massActionLive share index 9.
        driveViewModel.fileActionSheetLive.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 9));
        driveViewModel.massActionLive.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 9));
        driveViewModel.permissionDeniedLive.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 19));
        driveViewModel.unattestedFileLive.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 22));
        driveViewModel.sharedFileLive.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 23));
        driveViewModel.errorLive.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 24));
        driveViewModel.downloadInProgress.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 25));
        driveViewModel.sharedFilesFlag.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 26));
        driveViewModel.fileMenuState.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 27));
        driveViewModel.signOutEvent.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 28));
        driveViewModel.openedFileEvent.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 0));
        driveViewModel.permissionUpdateEvent.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 1));
        driveViewModel.downloadEvent.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 2));
        driveViewModel.refreshing.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 3));
        driveViewModel.refreshingState.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 4));
        driveViewModel.listState.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 6));
        driveViewModel.backEvent.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 5));
        driveViewModel.refreshEvent.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 7));
        driveViewModel.uploadInProgress.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 8));
        driveViewModel.encryptInProgress.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 10));
        driveViewModel.sharedWithMeLive.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 11));
        driveViewModel.isRefreshing.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 12));
        driveViewModel.toolbarTitle.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 13));
        driveViewModel.sharedFilterFlag.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 14));
        driveViewModel.errorState.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 15));
        driveViewModel.trustWarningEvent.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 16));
        driveViewModel.mediaEvent.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 17));
        driveViewModel.navigationEvent.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 18));
        driveViewModel.messageEvent.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 20));
        // DriveMultiFileViewModel LiveData streams
        driveMultiFileViewModel.fileList.observe(getViewLifecycleOwner(), new DriveFragmentObserver2(this, 2));
        // Register for background processing events
        LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(getContext());
        // Matches broadcasts with this action sent through LocalBroadcastManager, which delivers
        // only within this process.
        IntentFilter filter = new IntentFilter("cyd.boskoop.PROCESSING_FILES_MESSAGE");
        FileProcessingReceiver receiver = processingFilesReceiver;
        // Paired with the unregister in onDestroyView, so each view holds one registration of the
        // shared receiver.
        localManager.registerReceiver(receiver, filter);

        driveMultiFileViewModel.processedCount.observe(getViewLifecycleOwner(), new DriveFragmentObserver2(this, 1));
        driveMultiFileViewModel.loading.observe(getViewLifecycleOwner(), new DriveFragmentObserver(driveActions, 21));
        driveViewModel.selectedActionFiles.observe(getViewLifecycleOwner(), new DriveFragmentObserver2(this, 3));
        driveMultiFileViewModel.availableFiles.observe(getViewLifecycleOwner(), new DriveFragmentObserver2(this, 4));
        driveMultiFileViewModel.defaultFiles.observe(getViewLifecycleOwner(), new DriveFragmentObserver2(this, 5));
        // ViewModelObserver passes driveFolderLive values back to driveViewModel itself.
        driveViewModel.driveFolderLive.observe(getViewLifecycleOwner(), new ViewModelObserver(driveViewModel,1));

        // Item click, long click and more click each get their own DriveRefreshListener bound to
        // this fragment, separate from the swipe-refresh one.
        DriveRefreshListener refreshNine = new DriveRefreshListener(this);
        DriveRefreshListener refreshFine = new DriveRefreshListener(this);
        DriveListAdapter aux = fileAdapter;
        aux.itemClickListener = refreshFine;
        aux.itemLongClickListener = refreshNine;
        aux.moreClickListener = new DriveRefreshListener(this);

        // The remaining launchers follow the same pattern, each with a distinct callback index,
        // and all are registered on this fragment.
        actionsFragment = (DriveMultiFileFragment) driveActions;
        launcher = (ActivityResultLauncher) actionsFragment.driveFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DriveResultCallback(actionsFragment, 5));
        this.folderPickerLauncher = launcher;

        actionsFragment = (DriveMultiFileFragment) driveActions;
        launcher = (ActivityResultLauncher) actionsFragment.driveFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DriveResultCallback(actionsFragment, 1));
        this.permissionLauncher = launcher;

        actionsFragment = (DriveMultiFileFragment) driveActions;
        launcher = (ActivityResultLauncher) actionsFragment.driveFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DriveResultCallback(actionsFragment, 2));
        this.createDocumentLauncher = launcher;

        actionsFragment = (DriveMultiFileFragment) driveActions;
        launcher = (ActivityResultLauncher) actionsFragment.driveFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DriveResultCallback(actionsFragment, 3));
        this.importLauncher = launcher;

        actionsFragment = (DriveMultiFileFragment) driveActions;
        launcher = (ActivityResultLauncher) actionsFragment.driveFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DriveResultCallback(actionsFragment, 6));
        this.uploadLauncher = launcher;

        actionsFragment = (DriveMultiFileFragment) driveActions;
        launcher = (ActivityResultLauncher) actionsFragment.driveFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DriveResultCallback(actionsFragment, 0));
        this.exportLauncher = launcher;
        // Delete button on the multi-picking sheet, reached through the binding kept earlier.
        multiPickingSheetBinding.multiFileDeleteButton.setOnClickListener(new FragmentClickListener(this, 1));
        binding.sharedDocumentsContainer.setOnClickListener(new FragmentClickListener(this, 2));
        binding.myDocumentsContainer.setOnClickListener(new FragmentClickListener(this, 3));
        // The search field is found by id inside the search bar layout rather than through a
        // binding field.
        LinearLayout searchBarLayout = binding.getRoot().findViewById(R.id.search_bar_layout);
        EditText searchBar = searchBarLayout.findViewById(R.id.search_bar);
        MultiTextWatcher textWatcher = new MultiTextWatcher(0, this);
        searchBar.addTextChangedListener(textWatcher);
        // Returns the data-bound root inflated above.
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // Unregister from background processing events
        LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(getContext());
        // Unregisters the receiver registered by onCreateView for this view, before the view is
        // torn down.
        FileProcessingReceiver receiver = processingFilesReceiver;
        localManager.unregisterReceiver(receiver);

        super.onDestroyView();

        // driveViewModel is activity-scoped and outlives the view, so loading and the shared
        // filter flag are reset here to keep the next view from starting with them set.
        driveViewModel.setLoading(false);
        driveViewModel.sharedFilterFlag.setValue(Boolean.FALSE);
    }

    /**
     * Returns the Hilt component manager, creating it on first use.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked read avoids locking once the manager exists; the second check under the
        // lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns the Hilt-wrapped context of the fragment.
     */
    @Override
    public final Context getContext() {
        // Returns null when the fragment has no base context, unless the fix flag is set;
        // otherwise callers get the Hilt wrapper, which onCreateView casts to ContextWrapper.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    /**
     * Returns the generated Hilt component.
     */
    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created manager, which builds the fragment's Hilt component.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models can be created with this fragment as
        // owner; the view models in onCreateView use the activity as owner instead.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Ensures the ContextWrapper is properly initialized.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper from an earlier attach must belong to the same activity; reattaching the
        // fragment to another activity fails this check.
        boolean z = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // androidx Fragment's onAttach(Context) calls this overload, so the injected flag stops
        // the Context overload from injecting a second time.
        if (!injected) {
            injected = true;
            ((DriveFragment_GeneratedInjector) generatedComponent()).injectDriveFragment((DriveFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Ensures the ContextWrapper is properly initialized.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Usually already injected by the Activity overload invoked from super.onAttach; this path
        // injects when the host has no activity.
        if (!injected) {
            injected = true;
            ((DriveFragment_GeneratedInjector) generatedComponent()).injectDriveFragment((DriveFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public final void ensureContextWrapper() {
        // Built once; later attaches reuse it, which is why onAttach(Activity) checks it belongs
        // to the same activity.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns a layout inflater cloned into the Hilt-wrapped context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Cloning the inflater into a Hilt wrapper context gives views inflated by this fragment
        // access to the fragment's component.
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    /**
     * Styles a TextView and its indicator by selection state
     * @param textView TextView to style
     * @param indicator View serving as the selection indicator
     * @param isSelected Whether the item is selected
     * @param activeColor Color for selected text
     * @param inactiveColor Color for unselected text
     */
    public static void styleTab(TextView textView, View indicator, boolean isSelected, int activeColor, int inactiveColor) {
        // Selected tabs get the active colour and medium sans-serif, unselected ones the inactive
        // colour and default typeface; INVISIBLE keeps the indicator's space so the tab does not
        // shift.
        textView.setTextColor(isSelected ? activeColor : inactiveColor);
        textView.setTypeface(isSelected ?
                Typeface.create("sans-serif-medium", Typeface.NORMAL) :
                Typeface.DEFAULT);
        indicator.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Fades the list to transparent over 150 ms; the DispatchRunnable applies filterState only
     * when the fade ends, and withEndAction does not run if the animation is cancelled. This
     * method does not restore the alpha.
     */
    public final void animateFilterChange(FilterState filterState) {
        // Start the fade out
        binding.recyclerView.animate()
                .alpha(0f)
                .setDuration(150)
                .withEndAction(new DispatchRunnable(this, 6, filterState))
                .start();  // Execute filter change after fade out
    }

}
