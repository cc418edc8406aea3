/*
 * Binds a drive screen's view tree to DriveViewModel LiveData and sends clicks back to
 * DriveViewModel and DriveMultiFileViewModel. The constructor maps the tree once, checks the
 * required views of two included layouts, builds eight click listeners and marks every bit dirty.
 * onFieldChange turns each LiveData change into a bit in dirtyFlags, and executeBindings reads and
 * clears those bits to decide which views to update. The included fileBottomSheet binding is set
 * up, rebound, polled for pending work and given the lifecycle owner together with this binding,
 * so both always run as a pair.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.DriveViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ViewBindingAdapter;

/**
 * The eight ItemClickListener fields are built with this binding and a number, and every number
 * used there matches a case of onAction below, which runs the action for that number.
 */
public final class DriveFragmentBinding extends ViewDataBinding implements ContactActions {

    /**
     * The 53 slots match the view count given to mapBindings in the constructor; the static block
     * fills only the included-layout entry for slot 15.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(53);
    /**
     * Views that carry no binding tag are found by id through this map, at indexes 26 to 52 except
     * 29, which is the included bottom sheet; views at indexes 0 to 25 are found through their
     * tags.
     */
    public static final SparseIntArray VIEW_INDEX_MAP;

    /**
     * Every LiveData read in executeBindings and most onAction cases go through this field. Each
     * read checks it for null, and safeUnbox turns a missing value into false, so a pass with no
     * model shows the "false" state of every view. executeBindings reads it only in sections whose
     * mask bits are dirty, so a new model shows up only on a pass where those bits are set.
     */
    public DriveViewModel driveViewModel;

    /**
     * Only onAction cases 5 and 6 use this model; executeBindings never reads it, so it has no
     * dirty bit.
     */
    public DriveMultiFileViewModel driveMultiFileViewModel;

    /**
     * The included bottom-sheet binding taken from slot 29 of mapBindings.
     */
    public final FileBottomSheetLayoutBinding fileBottomSheet;

    /**
     * Stays null when the layout has no view at index 27; otherwise it wraps that LinearLayout,
     * but only after its three child buttons pass the checks in the constructor.
     */
    public final LayoutHolder buttonGroup;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final FloatingActionButton addButton;
    /** addButton under the name the add button's listener reads (DispatchingClickListener 2). */
    public final FloatingActionButton actionView;

    public final ImageView googleDriveIcon;

    public final ConstraintLayout contentLayout;

    public final TextView multiFilePickedText;

    public final LinearLayout multiPickingNavigation;

    public final LinearLayout myDocumentsContainer;

    public final TextView myDocumentsText;

    public final View myDocumentsUnderline;

    public final ImageView nextcloudIcon;

    public final ImageView oneDriveIcon;

    public final LinearLayout localStorageItem;

    public final LinearLayout googleDriveItem;

    public final LinearLayout oneDriveItem;

    public final LinearLayout nextcloudItem;

    public final RecyclerView recyclerView;

    public final ImageButton closeButton;

    public final LinearLayout sharedDocumentsContainer;

    public final TextView sharedDocumentsText;

    public final View sharedDocumentsUnderline;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final ImageButton syncButton;

    /**
     * Pending-change bits: 0x1 to 0x100 come from LiveData field ids 0 to 8 and 0x200 from the
     * included binding (field 9); the constructor sets 0x1000. Reads and writes happen under
     * synchronized(this), because change callbacks and rebinds can arrive at different times.
     */
    public long dirtyFlags;

    public final ScrollView scrollView;

    public final TextView googleDriveText;

    public final ImageView googleDriveArrow;

    public final FrameLayout loadingOverlay;

    public final TextView titleDrive;

    public final TextView titleDriveSecond;

    public final TextView offlinePopupText;

    public final RelativeLayout offlinePopup;
    public final TextView oneDriveText;
    public final ImageView oneDriveUnderline;
    public final TextView nextcloudText;
    public final ImageView nextcloudUnderline;
    /**
     * These listeners are created once in the constructor and attached in executeBindings; the
     * number given to each selects its onAction case.
     */
    public final ItemClickListener onBackClick;
    public final ItemClickListener onMyDocumentsClick;
    public final ItemClickListener onCloseClick;
    public final ItemClickListener onAddClick;
    public final ItemClickListener onPrimaryClick;
    public final ItemClickListener onSharedDocumentsClick;
    public final ItemClickListener onGoogleDriveClick;
    public final ItemClickListener onLocalStorageClick;

    static {
        // The bottom sheet layout is included at binding index 29 of the view group at index 15.
        String[] includedLayouts = {"file_bottom_sheet_layout"};
        int[] includedIndexes = {29};
        int[] includedLayoutIds = {com.lockystar.ariane.R.layout.file_bottom_sheet_layout};
        ((String[][]) INCLUDES.layouts)[15] = includedLayouts;
        ((int[][]) INCLUDES.indexes)[15] = includedIndexes;
        ((int[][]) INCLUDES.layoutIds)[15] = includedLayoutIds;
        VIEW_INDEX_MAP = new SparseIntArray();
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.offline_popup, 26);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.bannerbtn, 27);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.loading_overlay, 28);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.swipe_refresh_layout, 30);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.contain1, 31);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.unloggedView, 32);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.title_drive, 33);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.title_drive_second, 34);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.localstorage_img, 35);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.navigationContainer, 36);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.search_bar_layout, 37);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.search_bar, 38);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.multiPickingnavigation, 39);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.multiFilePicked, 40);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.myDocumentsContainer, 41);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.myDocumentsText, 42);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.myDocumentsUnderline, 43);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.sharedDocumentsContainer, 44);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.sharedDocumentsText, 45);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.sharedDocumentsUnderline, 46);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.treatmentNavigation, 47);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.iconState, 48);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.progressionText, 49);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.recycler_view, 50);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.watermarkImageView, 51);
        VIEW_INDEX_MAP.put(com.lockystar.ariane.R.id.txtTitle, 52);
    }

    /**
     * Maps the inflated tree, checks two included layouts, clears binding tags, builds the
     * listeners and then requests the first pass. Any required child that is missing from an
     * include ends construction with an error.
     */
    public DriveFragmentBinding(View rootView) {

        // The 10 is the number of observable slots; it must match field ids 0 to 9 used by
        // updateLiveDataRegistration and onFieldChange.
        super(null, rootView, 10);

        // One walk of the tree fills a 53-slot array; every cast below relies on these fixed slot
        // numbers, and slots for absent views are null.
        final Object[] bindings = ViewDataBinding.mapBindings(null, rootView, 53, INCLUDES, VIEW_INDEX_MAP);

        fileBottomSheet = (FileBottomSheetLayoutBinding) bindings[29];

        LayoutHolder tmpButtonGroup;

        // Slot 27 is the view mapped from the bannerbtn id, and it may be absent, so the button
        // checks run only when it exists.
        Object buttonLayoutRaw = bindings[27];
        if (buttonLayoutRaw != null) {

            View container = (View) buttonLayoutRaw;

            // Each button of the included button bar must be present.
            int idToCheck = com.lockystar.ariane.R.id.buttonLeft;
            // The three checks run in order, left, middle and right, and the message names the
            // first missing id through getResourceName. If fail returns, throw null still ends the
            // constructor with a NullPointerException.
            if ((Button) ViewBindings.findChildViewById(container, com.lockystar.ariane.R.id.buttonLeft) == null) {
                ErrorReporter.fail("Missing required view with ID: " + container.getResources().getResourceName(idToCheck));
                throw null;
            }
            idToCheck = com.lockystar.ariane.R.id.buttonMiddle;
            if ((Button) ViewBindings.findChildViewById(container, com.lockystar.ariane.R.id.buttonMiddle) == null) {
                ErrorReporter.fail("Missing required view with ID: " + container.getResources().getResourceName(idToCheck));
                throw null;
            }
            idToCheck = com.lockystar.ariane.R.id.buttonRight;
            if ((Button) ViewBindings.findChildViewById(container, com.lockystar.ariane.R.id.buttonRight) == null) {
                ErrorReporter.fail("Missing required view with ID: " + container.getResources().getResourceName(idToCheck));
                throw null;
            }

            // The cast requires the include's root to be a LinearLayout; any other type gives a
            // ClassCastException here.
            LinearLayout containerLayout = (LinearLayout) container;
            tmpButtonGroup = new LayoutHolder(containerLayout);
        } else {
            tmpButtonGroup = null;
        }

        buttonGroup = tmpButtonGroup;

        this.primaryButton = (MaterialButton) bindings[25];
        this.secondaryButton = (MaterialButton) bindings[19];

        final ConstraintLayout contain = (ConstraintLayout) bindings[31];

        this.addButton = (FloatingActionButton) bindings[23];
        // Both fields hold the same object, so listeners and visibility set through addButton also
        // apply to actionView.
        this.actionView = this.addButton;

        final ImageView iconState = (ImageView) bindings[48];

        this.googleDriveIcon = (ImageView) bindings[3];

        final Object progressBar = bindings[28];

        if (progressBar != null) {
            final ConstraintLayout progress = (ConstraintLayout) (View) progressBar;
        }

        final ImageView localstorageImg = (ImageView) bindings[35];

        this.contentLayout = (ConstraintLayout) bindings[15];

        this.multiFilePickedText = (TextView) bindings[40];

        this.multiPickingNavigation = (LinearLayout) bindings[39];

        this.myDocumentsContainer = (LinearLayout) bindings[41];

        this.myDocumentsText = (TextView) bindings[42];

        this.myDocumentsUnderline = (View) bindings[43];

        final LinearLayout navigationContainer = (LinearLayout) bindings[36];

        this.nextcloudIcon = (ImageView) bindings[11];

        final Object popup = bindings[26];

        // The four children are checked in the order container, icon, subtext, text, and only the
        // first missing one is reported. No reference is kept; the block only checks the include.
        if (popup != null) {
            // Check for a missing id within the include.
            final View popupView = (View) popup;
            final int checkId1 = com.lockystar.ariane.R.id.popup_container;
            final LinearLayout checkView1 = (LinearLayout) ViewBindings.findChildViewById(popupView, com.lockystar.ariane.R.id.popup_container);
            if (checkView1 != null) {
                final int checkId2 = com.lockystar.ariane.R.id.popup_icon;
                final ImageView checkView2 = (ImageView) ViewBindings.findChildViewById(popupView, com.lockystar.ariane.R.id.popup_icon);
                if (checkView2 != null) {
                    final int checkId3 = com.lockystar.ariane.R.id.popup_subtext;
                    final TextView checkView3 = (TextView) ViewBindings.findChildViewById(popupView, com.lockystar.ariane.R.id.popup_subtext);
                    if (checkView3 != null) {
                        final int checkId4 = com.lockystar.ariane.R.id.popup_text;
                        final TextView checkView4 = (TextView) ViewBindings.findChildViewById(popupView, com.lockystar.ariane.R.id.popup_text);
                        if (checkView4 != null) {
                            final RelativeLayout popupLayout = (RelativeLayout) popupView;
                        } else {
                            ErrorReporter.fail("Missing required view with ID: " + popupView.getResources().getResourceName(checkId4));
                            throw null;
                        }
                    } else {
                        ErrorReporter.fail("Missing required view with ID: " + popupView.getResources().getResourceName(checkId3));
                        throw null;
                    }
                } else {
                    ErrorReporter.fail("Missing required view with ID: " + popupView.getResources().getResourceName(checkId2));
                    throw null;
                }
            } else {
                ErrorReporter.fail("Missing required view with ID: " + popupView.getResources().getResourceName(checkId1));
                throw null;
            }
        }

        this.oneDriveIcon = (ImageView) bindings[7];
        this.localStorageItem = (LinearLayout) bindings[2];

        this.googleDriveItem = (LinearLayout) bindings[14];

        this.oneDriveItem = (LinearLayout) bindings[10];

        this.nextcloudItem = (LinearLayout) bindings[6];

        final TextView pendingText = (TextView) bindings[49];

        this.recyclerView = (RecyclerView) bindings[50];

        final EditText searchBar = (EditText) bindings[38];

        final LinearLayout searchBarLayout = (LinearLayout) bindings[37];

        this.closeButton = (ImageButton) bindings[18];

        this.sharedDocumentsContainer = (LinearLayout) bindings[44];

        this.sharedDocumentsText = (TextView) bindings[45];

        this.sharedDocumentsUnderline = (View) bindings[46];

        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[30];

        final TextView titleText = (TextView) bindings[33];

        final TextView footerText = (TextView) bindings[34];

        this.syncButton = (ImageButton) bindings[17];

        final LinearLayout sortContainer = (LinearLayout) bindings[47];

        final TextView subtitleText = (TextView) bindings[52];

        final ConstraintLayout availabilityLayout = (ConstraintLayout) bindings[32];

        final ImageView brandImage = (ImageView) bindings[51];

        // This value is overwritten at the synchronized block below, before any pass can run.
        dirtyFlags = -1L;

        // Registers the included binding as a child of this one, so the framework ties its updates
        // to this binding.
        if (this.fileBottomSheet != null) {
            setContainedBinding(this.fileBottomSheet);
        }
        // Clearing each tag removes the marker mapBindings used to find the view, which leaves the
        // view's tag free for other use.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.addButton.setTag(null);
        this.googleDriveIcon.setTag(null);

        this.contentLayout.setTag(null);

        // Slot 0 is the root of the layout.
        final RelativeLayout rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

        this.scrollView = (ScrollView) bindings[1];
        this.scrollView.setTag(null);

        this.googleDriveText = (TextView) bindings[12];
        this.googleDriveText.setTag(null);

        this.googleDriveArrow = (ImageView) bindings[13];
        this.googleDriveArrow.setTag(null);

        this.loadingOverlay = (FrameLayout) bindings[16];
        this.loadingOverlay.setTag(null);

        this.titleDrive = (TextView) bindings[20];
        this.titleDrive.setTag(null);

        this.titleDriveSecond = (TextView) bindings[21];
        this.titleDriveSecond.setTag(null);

        this.offlinePopupText = (TextView) bindings[22];
        this.offlinePopupText.setTag(null);

        this.offlinePopup = (RelativeLayout) bindings[24];
        this.offlinePopup.setTag(null);

        this.oneDriveText = (TextView) bindings[4];
        this.oneDriveText.setTag(null);

        this.oneDriveUnderline = (ImageView) bindings[5];
        this.oneDriveUnderline.setTag(null);

        this.nextcloudText = (TextView) bindings[8];
        this.nextcloudText.setTag(null);

        this.nextcloudUnderline = (ImageView) bindings[9];
        this.nextcloudUnderline.setTag(null);

        this.nextcloudIcon.setTag(null);
        this.oneDriveIcon.setTag(null);
        this.localStorageItem.setTag(null);

        this.googleDriveItem.setTag(null);

        this.oneDriveItem.setTag(null);

        this.nextcloudItem.setTag(null);

        this.closeButton.setTag(null);

        this.syncButton.setTag(null);

        // Stores this binding on the root view, so code that holds the view can get the binding
        // back.
        setRootTag(rootView);
        // Listener numbers and the views executeBindings attaches them to: 8 primaryButton, 6
        // secondaryButton, 7 addButton, 4 googleDriveItem, 5 closeButton, 1 localStorageItem, 3
        // oneDriveItem, 2 nextcloudItem.
        this.onBackClick = new ItemClickListener(this, 8);
        this.onMyDocumentsClick = new ItemClickListener(this, 2);
        this.onCloseClick = new ItemClickListener(this, 5);
        this.onAddClick = new ItemClickListener(this, 7);
        this.onPrimaryClick = new ItemClickListener(this, 6);
        this.onSharedDocumentsClick = new ItemClickListener(this, 3);
        this.onGoogleDriveClick = new ItemClickListener(this, 1);
        this.onLocalStorageClick = new ItemClickListener(this, 4);

        synchronized (this) {
            // 0x1000 is in every section mask of executeBindings, so the first pass computes every
            // view. It is also the only bit that attaches the five unconditional listeners, so
            // that happens once.
            dirtyFlags = 0x1000L;
        }

        synchronized (this.fileBottomSheet) {
            // The included binding is marked dirty before its rebind request, so it also runs a
            // first pass.
            this.fileBottomSheet.dirtyFlags = 0x40L;
        }

        // The child's rebind is requested first; executeBindings also runs it at the end of this
        // binding's pass.
        this.fileBottomSheet.requestRebind();

        requestRebind();

    }

    /**
     * Each case reads the view model at click time and does nothing when it is null; ids without a
     * case also do nothing.
     */
    @Override
    public final void onAction(int clickId) {

        switch (clickId) {

            // Cases 1, 2 and 8 all call fetchInBackground and differ only in the argument: cases 1
            // and 2 pass fixed strings, and case 8 passes the current driveEmailState value.
            case 2:

                DriveViewModel vm = this.driveViewModel;

                if (vm != null) {
                    vm.fetchInBackground("MSOneDrive");
                }

                break;

            // Cases 3, 4, 5 and 7 only post TRUE to a LiveData field, and observers of that field
            // act on it. setValue must run on the main thread, which is where click callbacks
            // arrive.
            case 3:

                vm = this.driveViewModel;

                if (vm != null) {
                    vm.messageEvent.setValue(Boolean.TRUE);
                }

                break;

            case 4:

                vm = this.driveViewModel;

                if (vm != null) {
                    vm.navigationEvent.setValue(Boolean.TRUE);
                }

                break;

            // getValue may still be null when driveEmailState has never been set, and that null is
            // passed to fetchInBackground as is.
            case 8:

                vm = this.driveViewModel;

                if (vm != null) {
                    LiveData stateHolder = vm.driveEmailState;

                    if (stateHolder != null) {
                        String content = (String) stateHolder.getValue();

                        vm.fetchInBackground(content);
                    }
                }

                break;

            // return and break end the switch the same way here, so scheduleRefresh is the whole
            // action.
            case 6:

                DriveMultiFileViewModel mvm = this.driveMultiFileViewModel;

                if (mvm != null) {
                    mvm.scheduleRefresh();
                    return;
                }

                break;

            case 7:

                vm = this.driveViewModel;

                if (vm != null) {
                    vm.sharedFilesFlag.setValue(Boolean.TRUE);
                }

                break;

            case 1:

                vm = this.driveViewModel;

                if (vm != null) {
                    vm.fetchInBackground("GoogleDrive");
                }

                break;

            case 5:

                mvm = this.driveMultiFileViewModel;

                if (mvm != null) {
                    mvm.processedCount.setValue(Boolean.TRUE);
                }

                break;
        }
    }

    /**
     * Computes view state from the dirty bits in two stages. Stage one reads each LiveData whose
     * bit is dirty and records the value it saw as a branch bit above 0x1fff. Stage two reads the
     * values that only matter after a given branch, much like a short-circuit || or &&. The
     * setters at the end each run under the same mask that computed their value, so the
     * placeholder zeros and nulls in the else branches never reach a view.
     */
    @Override
    public final void executeBindings() {

        long previous;

        // The snapshot and clear happen together under the lock; a change that arrives during the
        // pass sets its bit again and leads to another pass.
        synchronized (this) {

            previous = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }

        // One read of the field serves the whole pass, so every section sees the same model.
        DriveViewModel viewModel = this.driveViewModel;

        int titleDriveVisible;
        int underlineVisible;
        boolean refreshTokenError;
        Boolean refreshTokenErrorValue;
        boolean driveReady;
        Drawable driveIcon;
        int oneDriveColor;
        Drawable oneDriveDrawable;
        Drawable nextcloudDrawable;
        int scrollViewVisible;
        int googleDriveColor;
        int contentLayoutVisible;
        Boolean online;
        boolean tokenInvalid;
        int nextcloudColor;
        LiveData availabilityFlow;
        LiveData isLoggedFlow;
        int offlinePopupVisible;
        boolean connected;
        int visible;
        int titleDriveSecondVisible;

        // Bits 0x1fff are the observed fields and the view model; higher bits record branch choices.
        if ((previous & 0x19ffL) != 0L) {

            // 0x1826 covers tokenInvalidLive (0x2), refreshTokenErrorLive (0x4) and connectedLive
            // (0x20), because the add button depends on all three.
            long tokenDirty = previous & 0x1826L;
            if (tokenDirty != 0L) {
                LiveData connectedFlow;
                if (viewModel != null) {
                    connectedFlow = viewModel.tokenInvalidLive;
                } else {
                    connectedFlow = null;
                }

                // Registering under slot 1 makes later changes arrive in onFieldChange as field 1,
                // which sets bit 0x2; passing null drops any earlier registration in that slot.
                updateLiveDataRegistration(1, connectedFlow);

                tokenInvalid = ViewDataBinding.safeUnbox(connectedFlow != null ? (Boolean) connectedFlow.getValue() : null);

                // This inner test always passes here. The branch bit records the value seen: false
                // sets 0x2000000000, which makes stage two read refreshTokenErrorLive; true skips
                // that read, as a short-circuit OR would.
                if (tokenDirty != 0L) {
                    if (tokenInvalid) {
                        previous |= 0x4000000000L;
                    } else {
                        previous |= 0x2000000000L;
                    }
                }

            } else {
                tokenInvalid = false;
            }

            long refreshDirty = previous & 0x1804L;
            if (refreshDirty != 0L) {
                if (viewModel != null) {
                    isLoggedFlow = viewModel.refreshTokenErrorLive;
                } else {
                    isLoggedFlow = null;
                }

                updateLiveDataRegistration(2, isLoggedFlow);

                if (isLoggedFlow != null) {
                    refreshTokenErrorValue = (Boolean) isLoggedFlow.getValue();
                } else {
                    refreshTokenErrorValue = null;
                }

                refreshTokenError = ViewDataBinding.safeUnbox(refreshTokenErrorValue);

                if (refreshDirty != 0L) {
                    if (refreshTokenError) {
                        previous |= 0x100000000000000L;
                    } else {
                        previous |= 0x80000000000000L;
                    }
                }

                // 0 is View.VISIBLE and 8 is View.GONE: the offlinePopup shows only while
                // refreshTokenErrorLive holds true, and a null value hides it.
                if (refreshTokenError) {
                    offlinePopupVisible = 0;
                } else {
                    offlinePopupVisible = 8;
                }
            } else {
                isLoggedFlow = null;
                refreshTokenErrorValue = null;
                offlinePopupVisible = 0;
                refreshTokenError = false;
            }

            long filterDirty = previous & 0x1810L;
            if (filterDirty != 0L) {
                LiveData triggerFlow;
                if (viewModel != null) {
                    triggerFlow = viewModel.emptyFilterVisible;
                } else {
                    triggerFlow = null;
                }

                updateLiveDataRegistration(4, triggerFlow);

                boolean filterVisible = ViewDataBinding.safeUnbox(triggerFlow != null ? (Boolean) triggerFlow.getValue() : null);

                if (filterDirty != 0L) {
                    // The pair 65536 and 32768 records the filterVisible value seen, in the same
                    // way as the other branch bits.
                    previous |= filterVisible ? 65536L : 32768L;
                }

                // offlinePopupText shows only while emptyFilterVisible holds true.
                if (!filterVisible) {
                    visible = 8;
                } else {
                    visible = 0;
                }
            } else {
                visible = 0;
            }

            // 0x1821 adds bit 0x1, the desktopFlag registration in slot 0, because the
            // loadingOverlay visibility below uses both connectedLive and desktopFlag.
            long connectedDirty = previous & 0x1821L;
            if (connectedDirty != 0L) {
                if (viewModel != null) {
                    availabilityFlow = viewModel.connectedLive;
                } else {
                    availabilityFlow = null;
                }

                updateLiveDataRegistration(5, availabilityFlow);

                if (availabilityFlow != null) {
                    online = (Boolean) availabilityFlow.getValue();
                } else {
                    online = null;
                }

                connected = ViewDataBinding.safeUnbox(online);

                if (connectedDirty != 0L) {
                    if (connected) {
                        previous |= 0x400000L;
                    } else {
                        previous |= 0x200000L;
                    }
                }

                // The narrower mask 0x1820 drops the desktopFlag bit, since icons, colors and
                // underlines depend only on connectedLive.
                if ((previous & 0x1820L) != 0L) {
                    if (connected) {
                        previous |= 0x41051050000000L;
                    } else {
                        previous |= 0x20828828000000L;
                    }

                }

                // Worked case with no model or a false value: connected is false, so all three
                // texts get grey_400, the icons use their offline drawables, and the underlines
                // and arrow become 4 (INVISIBLE), which keeps their space in the layout, unlike
                // GONE.
                if ((previous & 0x1820L) != 0L) {
                    if (connected) {
                        oneDriveColor = ViewDataBinding.getColorFromResource(this.oneDriveText, com.lockystar.ariane.R.color.grey_800);
                    } else {
                        oneDriveColor = ViewDataBinding.getColorFromResource(this.oneDriveText, com.lockystar.ariane.R.color.grey_400);
                    }

                    if (connected) {
                        oneDriveDrawable = AppCompatResources.getDrawable(this.oneDriveIcon.getContext(), com.lockystar.ariane.R.drawable.one_drive);
                    } else {
                        oneDriveDrawable = AppCompatResources.getDrawable(this.oneDriveIcon.getContext(), com.lockystar.ariane.R.drawable.icone_onedrive_offline);
                    }

                    if (connected) {
                        nextcloudDrawable = AppCompatResources.getDrawable(this.nextcloudIcon.getContext(), com.lockystar.ariane.R.drawable.nextcloud);
                    } else {
                        nextcloudDrawable = AppCompatResources.getDrawable(this.nextcloudIcon.getContext(), com.lockystar.ariane.R.drawable.nextcloud_logo_mono);
                    }

                    if (connected) {
                        nextcloudColor = ViewDataBinding.getColorFromResource(this.nextcloudText, com.lockystar.ariane.R.color.grey_800);
                    } else {
                        nextcloudColor = ViewDataBinding.getColorFromResource(this.nextcloudText, com.lockystar.ariane.R.color.grey_400);
                    }

                    if (connected) {
                        googleDriveColor = ViewDataBinding.getColorFromResource(this.googleDriveText, com.lockystar.ariane.R.color.grey_800);
                    } else {
                        googleDriveColor = ViewDataBinding.getColorFromResource(this.googleDriveText, com.lockystar.ariane.R.color.grey_400);
                    }

                    driveIcon = AppCompatResources.getDrawable(this.googleDriveIcon.getContext(),
                            connected ? com.lockystar.ariane.R.drawable.google_drive
                            : com.lockystar.ariane.R.drawable.icone_googledrive_offline);

                    if (!connected) {
                        underlineVisible = 4;
                    } else {
                        underlineVisible = 0;
                    }

                } else {
                    nextcloudDrawable = null;
                    oneDriveDrawable = null;
                    driveIcon = null;
                    googleDriveColor = 0;
                    nextcloudColor = 0;
                    oneDriveColor = 0;
                    underlineVisible = 0;
                }

            } else {
                nextcloudDrawable = null;
                oneDriveDrawable = null;
                availabilityFlow = null;
                driveIcon = null;
                online = null;
                googleDriveColor = 0;
                nextcloudColor = 0;
                oneDriveColor = 0;
                underlineVisible = 0;
                connected = false;
            }

            // 0x1868 adds the desktopFlag slot 3 bit (0x8) and connectedLive (0x20) to driveReady
            // (0x40), because the syncButton depends on all three.
            if ((previous & 0x1868L) != 0L) {
                LiveData accessTokenFlow;
                if (viewModel != null) {
                    accessTokenFlow = viewModel.driveReady;
                } else {
                    accessTokenFlow = null;
                }

                updateLiveDataRegistration(6, accessTokenFlow);

                driveReady = ViewDataBinding.safeUnbox(accessTokenFlow != null ? (Boolean) accessTokenFlow.getValue() : null);

                // driveReady true marks 0x1000000, and 0x1000000 gates the desktopFlag read in the
                // second stage.
                if ((previous & 0x1868L) != 0L) {
                    if (driveReady) {
                        previous |= 0x1000000L;
                    } else {
                        previous |= 0x800000L;
                    }
                }

                // 0x4000000 marks driveReady as true, and stage two uses it to read connectedLive
                // again for the AND with driveReady.
                if ((previous & 0x1868L) != 0L) {
                    if (driveReady) {
                        previous |= 0x4000000L;
                    } else {
                        previous |= 0x2000000L;
                    }
                }

                if ((previous & 0x1840L) != 0L) {
                    previous |= driveReady ? 21474836480L : 10737418240L;
                }

                if ((previous & 0x1840L) != 0L) {
                    // The two views swap: when driveReady is true, scrollView is GONE and
                    // contentLayout is VISIBLE, and when it is false or null they are the other
                    // way round.
                    scrollViewVisible = driveReady ? 8 : 0;
                    contentLayoutVisible = driveReady ? 0 : 8;
                } else {
                    scrollViewVisible = 0;
                    contentLayoutVisible = 0;
                }

            } else {
                driveReady = false;
                scrollViewVisible = 0;
                contentLayoutVisible = 0;
            }

            long sharedDirty = previous & 0x1880L;
            if (sharedDirty != 0L) {
                LiveData gdState;
                if (viewModel != null) {
                    gdState = viewModel.sharedEmptyVisible;
                } else {
                    gdState = null;
                }

                updateLiveDataRegistration(7, gdState);

                boolean sharedToggle = ViewDataBinding.safeUnbox(gdState != null ? (Boolean) gdState.getValue() : null);

                // titleDriveSecond shows only while sharedEmptyVisible holds true.
                titleDriveSecondVisible = sharedToggle ? 0 : 8;

                previous = sharedDirty != 0L ? previous | (sharedToggle ? 4503599627370496L : 2251799813685248L) : previous;

            } else {
                titleDriveSecondVisible = 0;
            }

            long folderDirty = previous & 0x1900L;
            if (folderDirty != 0L) {
                LiveData nextcloudState;
                if (viewModel != null) {
                    nextcloudState = viewModel.emptyFolderVisible;
                } else {
                    nextcloudState = null;
                }

                updateLiveDataRegistration(8, nextcloudState);

                boolean folderEmpty = ViewDataBinding.safeUnbox(nextcloudState != null ? (Boolean) nextcloudState.getValue() : null);

                previous = folderDirty != 0L ? previous | (folderEmpty ? 16384L : 8192L) : previous;

                // titleDrive shows only while emptyFolderVisible holds true.
                titleDriveVisible = folderEmpty ? 0 : 8;
            } else {
                titleDriveVisible = 0;
            }

        } else {
            // Nothing observed is dirty in this branch; every value below is a placeholder, and no
            // setter in this pass uses it.
            nextcloudDrawable = null;
            oneDriveDrawable = null;
            availabilityFlow = null;
            driveIcon = null;
            refreshTokenErrorValue = null;
            online = null;
            isLoggedFlow = null;
            underlineVisible = 0;
            scrollViewVisible = 0;
            titleDriveVisible = 0;
            offlinePopupVisible = 0;
            contentLayoutVisible = 0;
            googleDriveColor = 0;
            nextcloudColor = 0;
            titleDriveSecondVisible = 0;
            visible = 0;
            oneDriveColor = 0;
            driveReady = false;
            refreshTokenError = false;
            connected = false;
            tokenInvalid = false;
        }

        boolean desktop;
        // Stage two runs when token-valid (0x2000000000), ready (0x1000000) or ready (0x4000000)
        // was recorded. It reads refreshTokenErrorLive only after a valid token is seen, and reads
        // desktopFlag and connectedLive only after driveReady is seen, so only a value that
        // matters is registered.
        if ((previous & 0x2005000000L) != 0L) {

            if ((previous & 0x2000000000L) != 0L) {

                if (viewModel != null) {
                    isLoggedFlow = viewModel.refreshTokenErrorLive;
                }

                updateLiveDataRegistration(2, isLoggedFlow);

                // When the LiveData field is null, this falls back to the stage-one value, which
                // is itself null unless stage one read it.
                refreshTokenError = ViewDataBinding.safeUnbox(isLoggedFlow != null ? (Boolean) isLoggedFlow.getValue() : refreshTokenErrorValue);

                if ((previous & 0x1804L) != 0L) {
                    if (refreshTokenError) {
                        previous |= 0x100000000000000L;
                    } else {
                        previous |= 0x80000000000000L;
                    }
                }

            }

            if ((previous & 0x1000000L) != 0L) {

                LiveData triggerFlow;
                if (viewModel != null) {
                    triggerFlow = viewModel.desktopFlag;
                } else {
                    triggerFlow = null;
                }

                // desktopFlag is registered here in slot 3 and later in slot 0. A change to it
                // therefore sets both 0x8 and 0x1, which reaches both the syncButton mask 0x1868
                // and the overlay mask 0x1821.
                updateLiveDataRegistration(3, triggerFlow);

                desktop = ViewDataBinding.safeUnbox(triggerFlow != null ? (Boolean) triggerFlow.getValue() : null);
            } else {
                desktop = false;
            }

            if ((previous & 0x4000000L) != 0L) {

                if (viewModel != null) {
                    availabilityFlow = viewModel.connectedLive;
                }

                updateLiveDataRegistration(5, availabilityFlow);

                if (availabilityFlow != null) {
                    online = (Boolean) availabilityFlow.getValue();
                }

                connected = ViewDataBinding.safeUnbox(online);

                if ((previous & 0x1821L) != 0L) {
                    if (connected) {
                        previous |= 0x400000L;
                    } else {
                        previous |= 0x200000L;
                    }
                }

                if ((previous & 0x1820L) != 0L) {
                    if (connected) {
                        previous |= 0x41051050000000L;
                    } else {
                        previous |= 0x20828828000000L;
                    }
                }
            }

        } else {
            desktop = false;
        }

        // readyAndConnected is driveReady && connected; for example, ready true and connected
        // false gives false, which sets 0x80000, and that bit lets desktopFlag decide the
        // syncButton below.
        long readyDirty = previous & 0x1868L;
        boolean readyAndConnected;
        if (readyDirty != 0L) {
            if (driveReady) {
                readyAndConnected = connected;
            } else {
                readyAndConnected = false;
            }
            if (readyDirty != 0L) {
                if (readyAndConnected) {
                    previous |= 0x100000L;
                } else {
                    previous |= 0x80000L;
                }
            }
        } else {
            readyAndConnected = false;
        }

        // From here on this holds "token invalid or refresh token error".
        long errorDirty = previous & 0x1826L;
        // Example: tokenInvalid true and refresh error false give true here, which sets
        // 0x100000000000 and later hides the add button without reading connectedLive.
        if (errorDirty != 0L) {
            if (tokenInvalid) {
                refreshTokenError = true;
            }
            if (errorDirty != 0L) {
                if (refreshTokenError) {
                    previous |= 0x100000000000L;
                } else {
                    previous |= 0x80000000000L;
                }
            }
        } else {
            refreshTokenError = false;
        }

        // 0x80000 means ready-and-connected was false; then desktopFlag counts only while
        // driveReady is true, so an unready drive always gives false here.
        long notReadyDirty = previous & 0x80000L;
        int desktopSyncVisible;
        if (notReadyDirty != 0L) {
            if (!driveReady) {
                desktop = false;
            }
            if (notReadyDirty != 0L) {
                previous |= desktop ? 70368744177664L : 35184372088832L;
            }
            if (!desktop) {
                desktopSyncVisible = 8;
            } else {
                desktopSyncVisible = 0;
            }
        } else {
            desktopSyncVisible = 0;
        }

        boolean hideAddButton;
        // 0x80000000000 records that neither token error holds, and only then is connectedLive
        // read to decide the add button.
        if ((previous & 0x80000000000L) != 0L) {
            if (viewModel != null) {
                availabilityFlow = viewModel.connectedLive;
            }
            updateLiveDataRegistration(5, availabilityFlow);
            connected = ViewDataBinding.safeUnbox(availabilityFlow != null ? (Boolean) availabilityFlow.getValue() : online);
            if ((previous & 0x1821L) != 0L) {
                if (connected) {
                    previous |= 0x400000L;
                } else {
                    previous |= 0x200000L;
                }
            }
            if ((previous & 0x1820L) != 0L) {
                if (connected) {
                    previous |= 0x41051050000000L;
                } else {
                    previous |= 0x20828828000000L;
                }
            }
            // The add button hides when offline, and also when either token error holds, as
            // applied below.
            hideAddButton = !connected;
        } else {
            hideAddButton = false;
        }

        int synced;
        if ((previous & 0x1868L) != 0L) {
            // The syncButton is VISIBLE when ready and connected. Otherwise it follows
            // desktopSyncVisible, for example ready true, offline and desktopFlag true gives 0,
            // while ready false always gives 8 (GONE).
            synced = readyAndConnected ? 0 : desktopSyncVisible;
        } else {
            synced = 0;
        }

        long addDirty = previous & 0x1826L;
        int banner;
        if (addDirty != 0L) {
            // Either token error forces the button hidden, whatever the connection state. Example:
            // a valid token, no refresh error and offline gives banner 8; all three clear and
            // connected gives 0.
            if (refreshTokenError) {
                hideAddButton = true;
            }
            if (addDirty != 0L) {
                previous |= hideAddButton ? 262144L : 131072L;
            }
            banner = hideAddButton ? 8 : 0;
        } else {
            banner = 0;
        }

        // 0x200000 records that connected was false, and only then is desktopFlag read, in slot 0,
        // for the overlay.
        long desktopDirty = previous & 0x200000L;
        int visibility;
        if (desktopDirty != 0L) {
            LiveData triggerFlow;
            if (viewModel != null) {
                triggerFlow = viewModel.desktopFlag;
            } else {
                triggerFlow = null;
            }

            updateLiveDataRegistration(0, triggerFlow);

            boolean layoutSnapshot = ViewDataBinding.safeUnbox(triggerFlow != null ? (Boolean) triggerFlow.getValue() : null);

            if (desktopDirty != 0L) {
                previous |= layoutSnapshot ? 1125899906842624L : 562949953421312L;
            }

            if (layoutSnapshot) {
                visibility = 8;
            } else {
                visibility = 0;
            }

        } else {
            visibility = 0;
        }

        // loadingOverlay is VISIBLE only while offline with desktopFlag false; being connected or
        // desktopFlag true gives 8. With no model both values are false, so the overlay shows.
        long overlayDirty = previous & 0x1821L;
        if (overlayDirty != 0L) {
            if (connected) {
                visibility = 8;
            }
        } else {
            visibility = 0;
        }

        // Only the first pass, from the constructor's 0x1000, attaches these listeners; later
        // passes leave them as they are.
        if ((previous & 0x1000L) != 0L) {

            this.primaryButton.setOnClickListener(this.onBackClick);
            this.secondaryButton.setOnClickListener(this.onPrimaryClick);
            this.addButton.setOnClickListener(this.onAddClick);
            this.googleDriveItem.setOnClickListener(this.onLocalStorageClick);
            this.closeButton.setOnClickListener(this.onCloseClick);
        }

        if ((previous & 0x1826L) != 0L) {

            this.addButton.setVisibility(banner);
        }

        if ((previous & 0x1820L) != 0L) {

            this.googleDriveIcon.setImageDrawable(driveIcon);
            this.googleDriveText.setTextColor(googleDriveColor);
            this.googleDriveArrow.setVisibility(underlineVisible);
            this.oneDriveText.setTextColor(oneDriveColor);
            this.oneDriveUnderline.setVisibility(underlineVisible);
            this.nextcloudText.setTextColor(nextcloudColor);
            this.nextcloudUnderline.setVisibility(underlineVisible);
            this.nextcloudIcon.setImageDrawable(nextcloudDrawable);
            this.oneDriveIcon.setImageDrawable(oneDriveDrawable);
            // setOnClick attaches the listener and sets clickable from connected, so offline rows
            // keep their listener but take no clicks or focus.
            this.localStorageItem.setFocusable(connected);
            ViewBindingAdapter.setOnClick(this.localStorageItem, this.onGoogleDriveClick, connected);
            this.oneDriveItem.setFocusable(connected);
            ViewBindingAdapter.setOnClick(this.oneDriveItem, this.onSharedDocumentsClick, connected);
            this.nextcloudItem.setFocusable(connected);
            ViewBindingAdapter.setOnClick(this.nextcloudItem, this.onMyDocumentsClick, connected);
        }

        if ((previous & 0x1840L) != 0L) {

            this.contentLayout.setVisibility(contentLayoutVisible);
            this.scrollView.setVisibility(scrollViewVisible);
        }

        if (overlayDirty != 0L) {

            this.loadingOverlay.setVisibility(visibility);
        }

        if ((previous & 0x1900L) != 0L) {

            this.titleDrive.setVisibility(titleDriveVisible);
        }

        if ((previous & 0x1880L) != 0L) {

            this.titleDriveSecond.setVisibility(titleDriveSecondVisible);
        }

        if ((previous & 0x1810L) != 0L) {

            this.offlinePopupText.setVisibility(visible);
        }

        if ((previous & 0x1804L) != 0L) {

            this.offlinePopup.setVisibility(offlinePopupVisible);
        }

        if ((previous & 0x1868L) != 0L) {

            this.syncButton.setVisibility(synced);
        }

        // The included binding runs after this binding's setters, in the same pass.
        executeBindingsOn(this.fileBottomSheet);

    }

    /**
     * Reports work pending while this binding has any dirty bit or the included binding has
     * pending work; the lock covers only the read of dirtyFlags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0x0) {
                return true;
            }
        }
        if (this.fileBottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * fieldId is the slot passed to updateLiveDataRegistration, and only status 0 is handled. For
     * example, a connectedLive change arrives as field 5, sets 0x20, and returns true, which the
     * base class takes as a reason to schedule a rebind.
     */
    @Override
    public final boolean onFieldChange(int fieldId, Object itemObserver, int status) {
        switch (fieldId) {
            case 0 : {
                LiveData observed = (LiveData) itemObserver;
                switch (status) {
                    case 0 :
                        synchronized(this) {
                                this.dirtyFlags = this.dirtyFlags | 0x1l;
                        }
                        return true;
                }
                break;
            }
            case 1 : {
                MutableLiveData observed = (MutableLiveData) itemObserver;
                switch (status) {
                    case 0 :
                        synchronized(this) {
                                this.dirtyFlags = this.dirtyFlags | 0x2l;
                        }
                        return true;
                }
                break;
            }
            case 2 : {
                LiveData observed = (LiveData) itemObserver;
                switch (status) {
                    case 0 :
                        synchronized(this) {
                                this.dirtyFlags = this.dirtyFlags | 0x4l;
                        }
                        return true;
                }
                break;
            }
            case 3 : {
                LiveData observed = (LiveData) itemObserver;
                switch (status) {
                    case 0 :
                        synchronized(this) {
                                this.dirtyFlags = this.dirtyFlags | 0x8l;
                        }
                        return true;
                }
                break;
            }
            case 4 : {
                LiveData observed = (LiveData) itemObserver;
                switch (status) {
                    case 0 :
                        synchronized(this) {
                                this.dirtyFlags = this.dirtyFlags | 0x10l;
                        }
                        return true;
                }
                break;
            }
            case 5 : {
                MutableLiveData observed = (MutableLiveData) itemObserver;
                switch (status) {
                    case 0 :
                        synchronized(this) {
                                this.dirtyFlags = this.dirtyFlags | 0x20l;
                        }
                        return true;
                }
                break;
            }
            case 6 : {
                LiveData observed = (LiveData) itemObserver;
                switch (status) {
                    case 0 :
                        synchronized(this) {
                                this.dirtyFlags = this.dirtyFlags | 0x40l;
                        }
                        return true;
                }
                break;
            }
            case 7 : {
                LiveData observed = (LiveData) itemObserver;
                switch (status) {
                    case 0 :
                        synchronized(this) {
                                this.dirtyFlags = this.dirtyFlags | 0x80l;
                        }
                        return true;
                }
                break;
            }
            case 8 : {
                LiveData observed = (LiveData) itemObserver;
                switch (status) {
                    case 0 :
                        synchronized(this) {
                                this.dirtyFlags = this.dirtyFlags | 0x100l;
                        }
                        return true;
                }
                break;
            }
            // Field 9 is the included bottom-sheet binding, and its changes set bit 0x200.
            case 9 : {
                FileBottomSheetLayoutBinding observed = (FileBottomSheetLayoutBinding) itemObserver;
                switch (status) {
                    case 0 :
                        synchronized(this) {
                                this.dirtyFlags = this.dirtyFlags | 0x200l;
                        }
                        return true;
                }
                break;
            }
        }
        // Other statuses and unknown field ids return false, which leaves dirtyFlags as it was.
        return false;
    }

    /**
     * Passes the owner to the included binding as well, so its LiveData observations stop and
     * start together with this binding's.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.fileBottomSheet.setLifecycleOwner(lifecycleOwner);
    }
}
