/*
 * Runs one permission request against the token store of the strategy's delegate and returns the
 * store's result as the call's value. kind picks the request: 0 calls isDeleted with the
 * permission id, 1 calls isCreated, and any other value calls isUpdated. The create and update
 * calls also pass the role and the sendNotification flag. Each branch reads the authenticator's
 * access token when the task runs, not when it is built.
 */
package unnamed;

import cyd.boskoop.models.ContactPermission;

import digit.apimanagement.DriveFileEntity;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

public final class FileRequestTask implements Callable {
    public final int kind;
    public final PermissionSyncTask service;
    public final DriveFileEntity file;
    public final ContactPermission permission;
    public FileRequestTask(PermissionSyncTask service, DriveFileEntity file, ContactPermission permission, int kind) {
        this.kind = kind;
        this.service = service;
        this.file = file;
        this.permission = permission;
    }
    @Override
    public final Object call() throws IOException, XmlPullParserException {
        int kind = this.kind;
        ContactPermission permission = this.permission;
        DriveFileEntity file = this.file;
        // The delegate must be a TokenAuthenticator, or each branch's cast throws
        // ClassCastException before any request is made.
        BaseRequestStrategy service = this.service;
        TokenAuthenticator authenticator;
        switch (kind) {
            case 0:
                authenticator = (TokenAuthenticator) service.delegate;
                return authenticator.tokenStore.isDeleted(file, authenticator.token.getAccess_token(), permission.info.id);
            case 1:
                authenticator = (TokenAuthenticator) service.delegate;
                return authenticator.tokenStore.isCreated(authenticator.token.getAccess_token(), file, permission.info.getRole(), permission.info.sendNotification);
            default:
                authenticator = (TokenAuthenticator) service.delegate;
                return authenticator.tokenStore.isUpdated(authenticator.token.getAccess_token(),file, permission.info.getRole(), permission.info.sendNotification);
        }
    }
}
