/*
 * Mutable holder pairing a drive file entity with its selection flag and upload marker.
 */
package unnamed;

import digit.apimanagement.DriveFileEntity;

public final class DriveFileHolder {
    public DriveFileEntity file;
    public boolean selected;
    public Marker uploadState;
}
