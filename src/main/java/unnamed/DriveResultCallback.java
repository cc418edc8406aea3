/*
 * Handles the results of the drive fragment's activity launches, with kind choosing the branch.
 * The branches upload the temporary file at pendingPath or a returned document, decrypt a returned
 * file and ask where to save it, write the decrypted bytes and delete the source, hand a returned
 * Uri to a background task, store a returned Uri as pendingDriveId, or reload after returning from
 * a file. Result code -1 is RESULT_OK and 0 is RESULT_CANCELED. Branches 2 and 3 share state
 * through driveNameLive: branch 2 stores a one-entry map from decrypted bytes to the source Uri,
 * and branch 3 reads that entry back.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import com.lockystar.ariane.R;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.viewmodels.DriveViewModel;

import java.util.HashMap;
import java.util.Map;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class DriveResultCallback implements ActivityResultCallback {
    public final int kind;
    public final DriveMultiFileFragment fragment;

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        DriveMultiFileFragment fragment = this.fragment;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 0: {
                DriveViewModel viewModel = fragment.driveViewModel2;
                // Only RESULT_OK uploads. The temp file Uri for pendingPath is uploaded with
                // pendingPath as its name, then fileOpened is cleared, refreshEvent gets FALSE and
                // onLoadingChanged(TRUE) is called.
                if (activityResult.getResultCode() == -1) {
                    viewModel.uploadFile(fragment.tempFiles.getTempFileUri(fragment.pendingPath), fragment.pendingPath, (ContextWrapper) fragment.driveFragment.getContext());
                    viewModel.fileOpened = false;
                    viewModel.refreshEvent.setValue(Boolean.FALSE);
                    fragment.onLoadingChanged(Boolean.TRUE);
                    return;
                }
                return;
            }
            case 1: {
                DriveFragment driveFragment = fragment.driveFragment;
                DriveViewModel viewModel = fragment.driveViewModel2;
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    // The returned document is uploaded under the display name FileUtils2 reports
                    // for it. A missing Intent skips the upload.
                    if (intent != null) {
                        Uri data = intent.getData();
                        FileUtils2 fileUtils2 = fragment.exporter;
                        Uri nameUri = intent.getData();
                        ContextWrapper contextWrapper = (ContextWrapper) driveFragment.getContext();
                        fileUtils2.getClass();
                        viewModel.uploadFile(data, FileUtils2.queryDisplayName(contextWrapper, nameUri), (ContextWrapper) driveFragment.getContext());
                        viewModel.fileOpened = false;
                    }
                }
                // fileOpened is cleared for both OK and cancel, even when no Intent came back.
                // Other result codes leave it as it was.
                int resultCode = activityResult.getResultCode();
                if (resultCode == 0) {
                    viewModel.fileOpened = false;
                }
                if (resultCode == -1) {
                    viewModel.fileOpened = false;
                    return;
                }
                return;
            }
            case 2: {
                FileUtils2 fileUtils2 = fragment.exporter;
                DriveViewModel viewModel = fragment.driveViewModel2;
                DriveFragment driveFragment = fragment.driveFragment;
                int resultCode = activityResult.getResultCode();
                if (resultCode == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        driveFragment.getContext().getContentResolver().takePersistableUriPermission(data, 0);
                        ContextWrapper contextWrapper = (ContextWrapper) driveFragment.getContext();
                        fileUtils2.getClass();
                        // The whole document is read into memory. If the read yields null, the
                        // branch ends without clearing fileOpened or showing a message.
                        byte[] readBytes = FileUtils2.readBytes(contextWrapper, data);
                        if (readBytes != null) {
                            try {
                                byte[] decryptContent = viewModel.decryptContent(readBytes);
                                HashMap hashMap = new HashMap();
                                // The map holds exactly one entry, from decrypted bytes to source
                                // Uri, which branch 3 later reads with iterator().next().
                                hashMap.put(decryptContent, data);
                                String queryDisplayName = FileUtils2.queryDisplayName((ContextWrapper) driveFragment.getContext(), data);
                                // The suggested file name drops every .cyd occurrence; for
                                // example, notes.txt.cyd becomes notes.txt.
                                String replace = queryDisplayName.replace(".cyd", "");
                                Intent createIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
                                createIntent.addCategory("android.intent.category.OPENABLE");
                                createIntent.setType("*/*");
                                createIntent.putExtra("android.intent.extra.TITLE", replace);
                                // The save picker is launched and driveNameLive is set within this
                                // same call, so the map is already stored when a later result
                                // reads it.
                                driveFragment.importLauncher.launch(createIntent);
                                viewModel.driveNameLive.setValue(hashMap);
                                return;
                            } catch (Exception unused) {
                                viewModel.fileOpened = false;
                                fragment.fileHelper.dispatch(new ResultCode(R.string.failfilesuccessfullyuncrypted));
                                return;
                            }
                        }
                    }
                    return;
                } else if (resultCode == 0) {
                    viewModel.fileOpened = false;
                    return;
                } else {
                    return;
                }
            }
            case 3: {
                DriveViewModel viewModel = fragment.driveViewModel2;
                int resultCode = activityResult.getResultCode();
                boolean deleted = false;
                if (resultCode == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        LiveData liveData = viewModel.driveNameLive;
                        MutableLiveData mutableLiveData = viewModel.driveNameLive;
                        // Precondition: driveNameLive must hold a non-empty map here, otherwise
                        // this line throws. Only the first entry is used.
                        Map.Entry entry = (Map.Entry) ((Map) liveData.getValue()).entrySet().iterator().next();
                        // The decrypted bytes are written as they are.
                        try {
                            fragment.exportManager.exportToUri(new FileTask.BytesWriter((byte[]) entry.getKey()), data);
                        } catch (java.io.IOException e) {
                            Log.e(DriveMultiFileFragment.DRIVE_FRAGMENT_NAME, "Error while writing the decrypted file", e);
                            fragment.fileHelper.dispatch(new ResultCode(R.string.failfilesuccessfullyuncrypted));
                            // On a write failure the stored map is cleared, so the decrypted bytes
                            // are no longer held by driveNameLive.
                            mutableLiveData.setValue(null);
                            return;
                        }
                        Context context = fragment.driveFragment.getContext();
                        Uri uri = (Uri) entry.getValue();
                        // The source is deleted only when it is a document Uri. Deletion errors
                        // are swallowed and count as not deleted, which reports failure even
                        // though the decrypted copy was written. For other Uris no message is
                        // shown and driveNameLive keeps its entry.
                        if (DocumentsContract.isDocumentUri(context, uri)) {
                            try {
                                deleted = DocumentsContract.deleteDocument(context.getContentResolver(), uri);
                            } catch (Exception unused) {
                            }
                            EventDispatcher2 eventDispatcher2 = fragment.fileHelper;
                            if (deleted) {
                                eventDispatcher2.dispatch(new ValueHolder(R.string.filesuccessfullyuncrypted));
                                mutableLiveData.setValue(null);
                                return;
                            } else {
                                eventDispatcher2.dispatch(new ResultCode(R.string.failfilesuccessfullyuncrypted));
                                mutableLiveData.setValue(null);
                                return;
                            }
                        }
                    }
                    return;
                } else if (resultCode == 0) {
                    // Cancelling the save picker drops the pending decrypted bytes.
                    viewModel.driveNameLive.setValue(null);
                    return;
                } else {
                    return;
                }
            }
            case 4: {
                fragment.getClass();
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        DriveViewModel viewModel = fragment.driveViewModel2;
                        Uri data = intent.getData();
                        viewModel.getClass();
                        // executeAsync gets a DriveCallable2 built from the view model, 0 and the
                        // returned Uri, together with a DriveViewModelObserver of type 3. The
                        // progress reset and the signOutEvent update run in this call right after
                        // executeAsync returns.
                        DriveCallable2 driveCallable2 = new DriveCallable2(viewModel, 0, data);
                        DriveViewModelObserver driveViewModelObserver = new DriveViewModelObserver(viewModel, 3);
                        ((AsyncExecutor) viewModel.asyncExecutor).executeAsync(driveCallable2, driveViewModelObserver);
                        viewModel.setProgress(0);
                        viewModel.signOutEvent.setValue(null);
                        return;
                    }
                }
                return;
            }
            case 5: {
                DriveViewModel viewModel = fragment.driveViewModel2;
                if (activityResult.getResultCode() == -1) {
                    // Precondition: an OK result must carry an Intent, since getData() is called
                    // on it without a null check. Flag 3 requests persistable read and write
                    // access (1 | 2).
                    Uri data = activityResult.getData().getData();
                    fragment.driveFragment.getContext().getContentResolver().takePersistableUriPermission(data, 3);
                    viewModel.pendingDriveId = data.toString();
                    viewModel.navigationEvent.setValue(Boolean.FALSE);
                    // navigationEvent receives FALSE twice in a row, and then a background fetch
                    // for "Desktop" starts.
                    viewModel.navigationEvent.setValue(Boolean.FALSE);
                    viewModel.fetchInBackground("Desktop");
                    return;
                }
                return;
            }
            default: {
                fragment.getClass();
                try {
                    // initialized is cleared whether handleReturnFromFile succeeds or throws
                    // BoskoopException. Any other exception propagates and leaves it unchanged.
                    fragment.driveViewModel2.handleReturnFromFile();
                    fragment.driveViewModel2.initialized = false;
                    return;
                } catch (BoskoopException e) {
                    Log.e(DriveMultiFileFragment.DRIVE_FRAGMENT_NAME, "Error while comparing content", e);
                    fragment.driveViewModel2.initialized = false;
                    return;
                }
            }
        }
    }

    public DriveResultCallback(DriveMultiFileFragment driveMultiFileFragment, int kind) {
        this.kind = kind;
        this.fragment = driveMultiFileFragment;
    }
}
