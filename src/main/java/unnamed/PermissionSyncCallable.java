package unnamed;

import cyd.boskoop.models.ContactPermission;

import digit.apimanagement.DriveFileEntity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shares a drive file with the recipients of a PermissionSyncTask, selected by kind: 0 encrypts
 * the ".cyd" file again for the user and the recipients left on the list (optionalPermissions),
 * then removes the drive access of the recipients taken off it and gives access to the new ones
 * (on a cloud drive).
 */
public final class PermissionSyncCallable implements Callable {
    public final PermissionSyncTask task;
    public final DriveFileEntity file;
    public final int kind;

    public PermissionSyncCallable(PermissionSyncTask task, DriveFileEntity file, int kind) {
        this.task = task;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public final Object call() throws Exception {
        TokenAuthenticator session = (TokenAuthenticator) task.delegate;
        UserManagerInterface user = task.userManager;
        String accessToken = session.token.getAccess_token();
        ArrayList<EncryptionOption> options = new ArrayList<>();
        options.add(new EncryptionOption(user.getPublicKey(), user.getKemPublicKeyPem()));
        for (Object o : task.optionalPermissions) {
            ContactPermission recipient = (ContactPermission) o;
            if (recipient.getPublicKey() != null) {
                options.add(new EncryptionOption(HybridKeyWrapper.decodePublicKey(recipient.getPublicKey().getBytes()), recipient.getKyberPublicKey()));
            }
        }
        // read whole before the update, which may write to the same file (a local folder)
        byte[] encrypted;
        try (InputStream download = session.tokenStore.downloadFile(accessToken, file.getId(), file.getRemoteItemId(),
                file.getParentReferenceDriveId())) {
            encrypted = ByteEncoder.readAllBytes(download);
        }
        InputStream clear = new EncryptedZipStream(new ByteArrayInputStream(encrypted), user.getPrivateKey(), user.getKemPrivateKeyPem());
        try {
            session.tokenStore.updateFile(accessToken, new FileTask.EncryptingWriter(clear, user, options.toArray(new EncryptionOption[0])),
                    file.getId(), file.getParentReferenceDriveId());
        } finally {
            clear.close();
        }
        // a local folder has no drive accounts to give access to: its recipients are its keys
        if ("Desktop".equals(session.tokenListener.getProviderName())) {
            return file;
        }
        HashSet<String> before = emails(task.requiredPermissions);
        HashSet<String> after = emails(task.optionalPermissions);
        for (Object o : task.requiredPermissions) {
            ContactPermission recipient = (ContactPermission) o;
            if (!after.contains(String.valueOf(recipient.getEmail()).toLowerCase()) && recipient.driveMail != null && recipient.driveMail.permissionId != null) {
                session.tokenStore.isDeleted(file, accessToken, recipient.driveMail.permissionId);
            }
        }
        for (Object o : task.optionalPermissions) {
            ContactPermission recipient = (ContactPermission) o;
            if (!before.contains(String.valueOf(recipient.getEmail()).toLowerCase()) && recipient.driveMail != null) {
                session.tokenStore.isCreated(accessToken, file, recipient.driveMail.getEmail(), recipient.driveMail.canEdit);
            }
        }
        return file;
    }

    public static HashSet<String> emails(List recipients) {
        HashSet<String> emails = new HashSet<>();
        for (Object o : recipients) {
            emails.add(String.valueOf(((ContactPermission) o).getEmail()).toLowerCase());
        }
        return emails;
    }
}
