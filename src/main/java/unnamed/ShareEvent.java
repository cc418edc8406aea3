package unnamed;

import android.content.Intent;

import cyd.boskoop.models.Contact;

import digit.apimanagement.DriveFileEntity;

/**
 * Bus event: send file, encrypted for contact, through the app that intent starts.
 */
public final class ShareEvent {
    public Intent intent;
    public Contact contact;
    public DriveFileEntity file;
}
