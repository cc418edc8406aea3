/*
 * Click handler for a drive list row. It acts only when a network is active or the adapter's
 * platform is "Desktop"; otherwise the click does nothing. It marks the row clicked, turns loading
 * on and stores the clicked file as the view model's selected file. From that file it derives two
 * flags and then sets the icon in the file bottom sheet. The view model is reached through the
 * adapter's more-click listener and its fragment, so the adapter must have that listener set
 * before any click.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.DriveViewModel;

import digit.apimanagement.DriveFileEntity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class FileClickListener implements View.OnClickListener
{
    public final DriveListAdapter adapter;
    public final ConnectivityManager connectivityManager;
    public final DriveItemHolder itemHolder;
    public final DriveFileEntity file;
    public final FileIconProvider iconProvider;
    
    public FileClickListener(final DriveListAdapter adapter, final ConnectivityManager connectivityManager, final DriveItemHolder itemHolder, final DriveFileEntity file, final FileIconProvider iconProvider) {
        this.adapter = adapter;
        this.connectivityManager = connectivityManager;
        this.itemHolder = itemHolder;
        this.file = file;
        this.iconProvider = iconProvider;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.connectivityManager.getActiveNetwork() != null || ((String)this.adapter.platform.getValue()).equals("Desktop")) {
            final DriveListAdapter adapter = this.adapter;
            final DriveRefreshListener listener = adapter.moreClickListener;
            this.itemHolder.onItemClicked();
            listener.fragment.driveViewModel.setLoading(true);
            listener.fragment.driveViewModel.selectedFileState.setValue(this.file);
            final DriveViewModel driveViewModel = listener.fragment.driveViewModel;
            final MutableLiveData fileClickEvent = driveViewModel.fileClickEvent;
            final LiveData selectedFileState = driveViewModel.selectedFileState;
            // fileClickEvent is TRUE only for an extension of exactly "cyd". A null extension is
            // checked first so equals is never called on null. For example, "pdf", "CYD" and null
            // all give FALSE.
            if (((DriveFileEntity)selectedFileState.getValue()).getExtension() == null) {
                fileClickEvent.setValue(Boolean.FALSE);
            }
            else if (((DriveFileEntity)selectedFileState.getValue()).getExtension().equals("cyd")) {
                fileClickEvent.setValue(Boolean.TRUE);
            }
            else {
                fileClickEvent.setValue(Boolean.FALSE);
            }
            // sharedFilesState simply mirrors isFolder of the selected file, and the icon choice
            // below reads it back.
            if (((DriveFileEntity)listener.fragment.driveViewModel.selectedFileState.getValue()).isFolder()) {
                listener.fragment.driveViewModel.sharedFilesState.setValue(Boolean.TRUE);
            }
            else {
                listener.fragment.driveViewModel.sharedFilesState.setValue(Boolean.FALSE);
            }
            // Runs after the selected file and both flags are set.
            listener.fragment.driveViewModel.updateDesktopFlag();
            final ImageView imageView = (ImageView)listener.fragment.fileBottomSheet.findViewById(R.id.iconFile);
            final FileIconProvider iconProvider = this.iconProvider;
            // A non-folder with a provider shows the key of the first entry in the provider's icon
            // map for its extension, with a null extension passed as "". A folder shows the folder
            // icon. A non-folder without a provider shows the generic file icon. An empty icon map
            // makes next() throw NoSuchElementException.
            if (iconProvider != null && !this.file.isFolder()) {
                String extension;
                if (this.file.getExtension() == null) {
                    extension = "";
                }
                else {
                    extension = this.file.getExtension();
                }
                this.file.getMimeType();
                imageView.setImageResource((int)iconProvider.iconsFor(extension).keySet().iterator().next());
            }
            else if ((boolean)listener.fragment.driveViewModel.sharedFilesState.getValue()) {
                imageView.setImageResource(R.drawable.ic_folder_20x20);
            }
            else {
                imageView.setImageResource(R.drawable.file_icon);
            }
        }
    }
}
