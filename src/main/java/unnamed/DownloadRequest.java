package unnamed;

import cyd.boskoop.viewmodels.DriveViewModel;

/**
 * A file of the app that ProfileInstallerAdapter writes into an upload: type 1 a temp copy
 * (DriveViewModel.storageManager), any other type an imported file (DriveViewModel.tokenStore),
 * named fileId.
 */
public final class DownloadRequest {
    public int type;
    public DriveViewModel owner;
    public String fileId;
}
