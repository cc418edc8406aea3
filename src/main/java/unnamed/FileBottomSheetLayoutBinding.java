/*
 * Keeps the bottom sheet in step with the selected drive file and turns taps on its rows into view
 * model updates. The constructor maps the views and queues a first pass. setViewModels and changes
 * of the observed selection set further dirty bits and ask for a rebind. executeBindings clears
 * the bits under the lock, attaches the row listeners once, then reregisters the selection and
 * refreshes the name and row visibility. onAction reads the same view model when a row's listener
 * fires.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.DriveViewModel;

import digit.apimanagement.DriveFileEntity;

/**
 * Binds the bottom sheet of the drive file selected in DriveFragment (DriveViewModel.selectedFileState):
 * its name and the actions on it, each handed to DriveViewModel, which the drive screen's observers
 * carry out: 1 download a decrypted copy, 2 rename, 3 move, 4 delete, 5 share with recipients,
 * 6 send through another app, 7 encrypt, 8 decrypt. Every action closes the sheet. Encrypt is
 * offered for clear files, decrypt for ".cyd" files, and a folder can only be renamed, moved or
 * deleted. Dirty bits: 1 selectedFileState, 2 view models, 0x40 first pass.
 */
public final class FileBottomSheetLayoutBinding extends ViewDataBinding implements ContactActions {
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slots 3 to 10 become
     * actionRows 0 to 7.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.iconFile, 1);
        viewsWithIds.put(R.id.fileSheetName, 2);
        viewsWithIds.put(R.id.fileSheetDownload, 3);
        viewsWithIds.put(R.id.fileSheetRename, 4);
        viewsWithIds.put(R.id.fileSheetMove, 5);
        viewsWithIds.put(R.id.fileSheetDelete, 6);
        viewsWithIds.put(R.id.fileSheetShare, 7);
        viewsWithIds.put(R.id.fileSheetShareByApp, 8);
        viewsWithIds.put(R.id.fileSheetEncrypt, 9);
        viewsWithIds.put(R.id.fileSheetDecrypt, 10);
    }

    public long dirtyFlags;
    public DriveViewModel driveViewModel;
    public DriveMultiFileViewModel driveMultiFileViewModel;
    public final ImageView iconFile;
    public final TextView fileName;
    /**
     * Index i holds the row of action i + 1, and actionClicks[i] holds the listener that reports
     * that id to onAction.
     */
    public final LinearLayout[] actionRows = new LinearLayout[8];
    public final ItemClickListener[] actionClicks = new ItemClickListener[8];

    public FileBottomSheetLayoutBinding(View root) {
        // One observed field, slot 0: the selection LiveData, registered in executeBindings and
        // checked in onFieldChange.
        super(null, root, 1);
        // Eleven slots: the root at 0, then the ten views listed in viewsWithIds.
        Object[] bindings = mapBindings(null, root, 11, null, viewsWithIds);
        this.iconFile = (ImageView) bindings[1];
        this.fileName = (TextView) bindings[2];
        for (int i = 0; i < 8; i++) {
            this.actionRows[i] = (LinearLayout) bindings[3 + i];
            this.actionClicks[i] = new ItemClickListener(this, i + 1);
        }
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Only the first-pass bit remains, so the first executeBindings attaches the listeners
            // and, through mask 0x43, also reads the selection.
            this.dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    public final void setViewModels(DriveViewModel driveViewModel, DriveMultiFileViewModel driveMultiFileViewModel) {
        this.driveViewModel = driveViewModel;
        this.driveMultiFileViewModel = driveMultiFileViewModel;
        synchronized (this) {
            // Bit 2 makes the next pass register the selection of the new DriveViewModel in place
            // of the old one.
            this.dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets bits for the next pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        if ((flags & 0x40L) != 0) {
            for (int i = 0; i < 8; i++) {
                this.actionRows[i].setOnClickListener(this.actionClicks[i]);
            }
        }
        // 0x43 covers the first pass, new view models or a changed selection.
        if ((flags & 0x43L) != 0) {
            LiveData selected = this.driveViewModel == null ? null : this.driveViewModel.selectedFileState;
            updateLiveDataRegistration(0, selected);
            DriveFileEntity file = selected == null ? null : (DriveFileEntity) selected.getValue();
            this.fileName.setText(file == null ? "" : file.getName());
            boolean folder = file != null && file.isFolder();
            boolean encrypted = file != null && FileUtils2.isCydFile(file.getName());
            // A folder hides rows 0, 4, 5, 6 and 7, leaving rename, move and delete. A file that
            // isCydFile accepts hides row 6 and shows row 7. Any other file hides row 7.
            int fileOnly = folder ? View.GONE : View.VISIBLE;
            this.actionRows[0].setVisibility(fileOnly);
            this.actionRows[4].setVisibility(fileOnly);
            this.actionRows[5].setVisibility(fileOnly);
            this.actionRows[6].setVisibility(folder || encrypted ? View.GONE : View.VISIBLE);
            this.actionRows[7].setVisibility(folder || !encrypted ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the selection LiveData counts; returning true asks the binding to
        // rebind with bit 1 set.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Does nothing while the view models are not set (the copy included in fragment_drive).
     */
    @Override
    public final void onAction(int id) {
        DriveViewModel vm = this.driveViewModel;
        // An empty selection also ends here, so no action runs without a file.
        if (vm == null || vm.selectedFileState.getValue() == null) {
            return;
        }
        DriveFileEntity file = (DriveFileEntity) vm.selectedFileState.getValue();
        // Called for every action that gets past the guard, before that action's own step.
        vm.setLoading(false);
        switch (id) {
            case 1:
                vm.signOutEvent.setValue(Boolean.TRUE);
                return;
            case 2:
                vm.toolbarTitle.setValue(Boolean.TRUE);
                return;
            case 3:
                // Set before listState, so the file is already stored when setValue calls any
                // active observers.
                vm.selectedDriveFile = file;
                vm.listState.setValue(Boolean.TRUE);
                return;
            case 4:
                vm.sharedFilterFlag.setValue(Boolean.TRUE);
                return;
            case 5: {
                DriveFileHolder holder = new DriveFileHolder();
                holder.file = file;
                holder.uploadState = vm.driveSession;
                // on the local folder the recipients are the keys of the .cyd file itself
                holder.selected = Boolean.TRUE.equals(vm.desktopFlag.getValue());
                vm.permissionDeniedLive.setValue(holder);
                return;
            }
            case 6:
                vm.massActionLive.setValue(file);
                return;
            case 7:
                vm.startMassAction(true);
                return;
            // Id 8 and any other id fall here and start the mass action with false, where id 7
            // passes true.
            default:
                vm.startMassAction(false);
        }
    }
}
