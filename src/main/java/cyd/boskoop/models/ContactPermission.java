package cyd.boskoop.models;

/**
 * A recipient of a shared drive file: the contact (or, for an address known only to the drive, a
 * contact made of that address) with its access on the drive.
 */
public class ContactPermission extends Contact {
    /**
     * The drive access of the recipient's drive address.
     */
    public DriveMailPermission driveMail;
}
