package cyd.boskoop.models;

import java.io.Serializable;

/**
 * The access one drive address has to a shared file: its drive, whether it may edit, owns the file
 * or is selected in the recipient list, whether it was notified, and the drive's id of the
 * permission.
 */
public class DriveMailPermission implements Serializable {
    private String email;
    private String displayName;
    private String driveType;
    public boolean canEdit;
    public Boolean notified;
    public Boolean owner;
    public Boolean selected;
    public String permissionId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }
}
