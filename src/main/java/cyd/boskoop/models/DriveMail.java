package cyd.boskoop.models;

import java.io.Serializable;

/**
 * One drive account address of a contact: the mail the drive knows the person under, and which
 * drive it belongs to ("GoogleDrive", "MSOneDrive", ...).
 */
public class DriveMail implements Serializable {

    private String id;

    private String mail;

    private String driveType;

    private String displayName;

    /**
     * kind is the id the decompiled callers still pass; every DriveMail starts empty.
     */
    public DriveMail(int kind) {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
