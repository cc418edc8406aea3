/*
 * One LiveData observer class serving nine roles for a DriveFragment, chosen by type. Values 0
 * through 7 each handle one piece of state, and any other value opens a file. onChanged casts each
 * value to the type its role expects. The handlers share no state of their own. They read and
 * change fragment fields: the file adapter, three bottom sheets, the multi-file view model and the
 * launchers. They also hand off to the fragment's permission requester.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.fragments.PermissionRequestTask;
import cyd.boskoop.models.PersistedFileModel;

import java.util.List;
import java.util.Map;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentActivity;
import androidx.core.app.ActivityCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DriveFragmentObserver2 implements Observer {
    public final int type;
    public final DriveFragment fragment;

    public DriveFragmentObserver2(DriveFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        // The type fixes the cast below, so an observer registered on LiveData of another value
        // type throws ClassCastException on the first change.
        switch (this.type) {
            case 0:
                onPickingModeChanged((Boolean) t);
                break;
            case 1:
                onMultiPickingChanged((Boolean) t);
                break;
            case 2:
                onPickedFilesChanged((List) t);
                break;
            case 3:
                onFileSheetItemsChanged((List) t);
                break;
            case 4:
                onPendingFiles((Map) t);
                break;
            case 5:
                onNoFilesToDecrypt((Boolean) t);
                break;
            case 6:
                onSearchQueryChanged((String) t);
                break;
            case 7:
                onLoadingChanged((Boolean) t);
                break;
            default:
                onOpenFile((PersistedFileModel) t);
                break;
        }
    }

    // Passes the picking mode to the file adapter.
    private void onPickingModeChanged(Boolean b) {
        final DriveListAdapter selectionHelper = fragment.fileAdapter;
        // refresh follows the assignment so the adapter works with the new mode.
        selectionHelper.pickingMode = b;
        selectionHelper.refresh();
    }

    // Shows the multi-picking sheet with the picked count, or hides it.
    private void onMultiPickingChanged(Boolean aBoolean) {
        final DriveMultiFileFragment driveActions = fragment.driveActions;
        final MultiPickingBottomSheetLayoutBinding binding = fragment.multiPickingSheetBinding;
        final BottomSheetDialog sheet = fragment.multiPickingBottomSheet;
        // The count comes from the view model's fileList, not from the flag, so fileList must hold
        // a list when the sheet opens.
        if (aBoolean) {
            binding.pickedCountText.setText(driveActions.driveFragment.getContext()
                    .getString(R.string.itemspicked,
                            Integer.valueOf(((List) driveActions.multiFileViewModel.fileList.getValue()).size())));
            sheet.show();
        } else {
            sheet.dismiss();
        }
    }

    private void onPickedFilesChanged(List fileHolders) {
        final Object[] args = new Object[1];
        final DriveMultiFileFragment driveActions = fragment.driveActions;
        final DriveListAdapter adapter = driveActions.selectionHelper;
        // The adapter gets the new picked list, but the count text is recomputed from fileList's
        // size, just as when the sheet opens.
        adapter.pickedItems = fileHolders;
        adapter.refresh();
        final TextView countText = fragment.multiPickingSheetBinding.pickedCountText;
        final Context context = driveActions.driveFragment.getContext();
        args[0] = ((List) driveActions.multiFileViewModel.fileList.getValue()).size();
        countText.setText(context.getString(R.string.itemspicked, args));
    }

    private void onFileSheetItemsChanged(List fileHolders) {
        final BottomSheetDialog sheet = fragment.fileBottomSheet;
        // Any change dismisses the file sheet, even an empty list; the list itself is not read.
        sheet.dismiss();
    }

    // Asks for the notification permission before handling the pending files.
    private void onPendingFiles(Map stringMap) {
        final int registrationId = DriveFragment.DEFAULT_INDEX;
        // An empty map does nothing, and no permission is requested.
        if (!stringMap.isEmpty()) {
            final PermissionRequester requester = fragment.lifecycleObserver;
            // Both outcomes are built up front, so each branch below can run one at once or store
            // both on the requester.
            final DispatchRunnable onGranted = new DispatchRunnable(fragment, 5, stringMap); //if granted
            final PermissionRequestTask onDenied = new PermissionRequestTask(fragment); //if denied
            final String rationale = fragment.getString(R.string.rationaleForPostNotification);
            final Context context = fragment.getContext();
            final FragmentActivity activity = fragment.getActivity();
            // The result is compared with 0, the value Android uses for a granted permission.
            final boolean granted = CompatHelper.checkPermission((ContextWrapper) context,
                    "android.permission.POST_NOTIFICATIONS") == 0;
            // Below API 33 the two equal literals make the condition true, so showRationale is
            // false. From 33 on, ActivityCompat decides.
            final boolean showRationale = Build.VERSION.SDK_INT < 33
                    && TextUtils.equals("android.permission.POST_NOTIFICATIONS",
                            "android.permission.POST_NOTIFICATIONS") ? false
                    : ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS");
            // From API 33 a granted permission runs onGranted at once. Otherwise a needed
            // rationale shows a dialog first, and failing that the system request is launched.
            if (Build.VERSION.SDK_INT >= 33) {
                if (granted) {
                    onGranted.run();
                } else if (showRationale) {
                    // The callbacks are stored on the requester before the dialog shows, because
                    // each button listener is given only the requester and a code, 0 or 1.
                    requester.onGranted = onGranted;
                    requester.onDenied = onDenied;
                    final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.message = rationale;
                    builder.messageTextSize = 15.0F;
                    builder.cancelable = false;
                    final String okText = activity.getString(R.string.ok);
                    final RationaleClickListener okListener = new RationaleClickListener(requester, 0);
                    builder.positiveText = okText;
                    builder.positiveListener = okListener;
                    final String denyText = activity.getString(R.string.deny);
                    final RationaleClickListener denyListener = new RationaleClickListener(requester, 1);
                    builder.negativeText = denyText;
                    builder.negativeListener = denyListener;
                    builder.show();
                    Log.i("x7", "showing rationale");
                } else {
                    // The callbacks must be in place before launch, since the permission result
                    // arrives later through the requester.
                    requester.onGranted = onGranted;
                    requester.onDenied = onDenied;
                    requester.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    Log.i("x7", "the permission launcher is launched, waiting for user's decision");
                }
            } else if (granted) {
                onGranted.run();
            } else {
                onDenied.run();
            }
        }
    }

    private void onNoFilesToDecrypt(Boolean aBoolean) {
        final DriveMultiFileFragment driveActions = fragment.driveActions;
        final BottomSheetDialog filesActionSheet = fragment.multiPickingBottomSheet;
        // Only true acts, in this order: stop loading, dispatch the error and message string ids,
        // then close the multi-picking sheet.
        if (aBoolean) {
            driveActions.multiFileViewModel.loading.setValue(Boolean.FALSE);
            driveActions.fileHelper.dispatch(new IntTuple(R.string.error, R.string.noFilesToUncrypt));
            filesActionSheet.dismiss();
        }
    }

    private void onSearchQueryChanged(String q) {
        // The query goes into the selection helper's LiveData as given, including an empty string.
        fragment.driveActions.selectionHelper.platform.setValue(q);
    }

    private void onLoadingChanged(Boolean aBoolean) {
        //Simple toggle
        final BottomSheetDialog sheet = fragment.fileBottomSheet;
        // Shows and hides the same file sheet that onFileSheetItemsChanged dismisses.
        if (aBoolean) {
            sheet.show();
        } else {
            sheet.dismiss();
        }
    }

    // Opens the file through a chooser, launched only once.
    private void onOpenFile(PersistedFileModel file) {
        final DriveMultiFileFragment driveActions = fragment.driveActions;
        final Intent intent = new Intent("android.intent.action.VIEW");
        // setFlags replaces any flags already on the intent with this exact value.
        intent.setFlags(268435459);
        intent.setDataAndType(file.fileUri, file.mimeType);
        final Intent chooser = Intent.createChooser(intent,
                driveActions.driveFragment.getContext().getResources().getString(R.string.openWith));
        // driveViewModel2.initialized works as a one-shot guard. The first file launches the
        // chooser and sets the flag, and later files do nothing while it stays true.
        if (!driveActions.driveViewModel2.initialized) {
            driveActions.driveViewModel2.initialized = true;
            driveActions.driveFragment.uploadLauncher.launch(chooser);
        }
    }
}
