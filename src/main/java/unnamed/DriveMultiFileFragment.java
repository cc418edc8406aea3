/*
 * Drive fragment subclass that holds the managers, view models and helpers used for multi-file
 * actions; its one method reacts to a loading flag by closing the progress sheet.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.managers.ExportManager;
import cyd.boskoop.managers.TempFileManager;
import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.DriveViewModel;

public final class DriveMultiFileFragment extends DriveFragment {
    /**
     * Takes the DriveFragment class name, not this subclass's, so both screens share one name
     * string.
     */
    public static final String DRIVE_FRAGMENT_NAME = DriveFragment.class.getName();
    /**
     * The log tag: same as DRIVE_FRAGMENT_NAME.
     */
    public static final String TAG = DRIVE_FRAGMENT_NAME;
    public ExportManager exportManager;
    public EventDispatcher2 fileHelper;
    public FileUtils2 exporter;
    public DriveFragmentBinding shareHelper;
    public BottomSheetDialog progressDialog;
    public DriveViewModel driveViewModel2;
    public DriveMultiFileViewModel multiFileViewModel;
    public TempFileManager tempFiles;
    public DriveListAdapter selectionHelper;
    public String pendingPath;
    public DriveFragment driveFragment;

    /**
     * True closes the progress sheet and sets fileMenuState to false; false does nothing, and a
     * null value throws on unboxing.
     */
    public final void onLoadingChanged(Boolean aBoolean) {
        if (aBoolean.booleanValue()) {
            this.progressDialog.dismiss();
            this.driveViewModel2.fileMenuState.setValue(Boolean.FALSE);
        }
    }
}
