/*
 * Maps recipient permissions between two forms. Kind 0 hands a DriveMailPermission to the view
 * model's permissionFromDriveMail. Any other kind builds a DriveMailPermission from a
 * FilePermissionEntity.
 */
package unnamed;

import cyd.boskoop.models.DriveMailPermission;
import cyd.boskoop.viewmodels.RecipientViewModel;

import digit.apimanagement.FilePermissionEntity;

import java.util.function.Function;

public final class PermissionMapper implements Function{
	public final int kind;
	public final RecipientViewModel viewModel;
	
	public PermissionMapper(RecipientViewModel recipientViewModel,int n) {
		kind=n;
		viewModel=recipientViewModel;
	}
	
    @Override
    public final Object apply(Object obj) {
        RecipientViewModel recipientViewModel = viewModel;
        switch (kind) {
            case 0:
                DriveMailPermission driveMailPermission = (DriveMailPermission) obj;
                int i = RecipientViewModel.placeholder;
                return recipientViewModel.permissionFromDriveMail(driveMailPermission);
            default:
                FilePermissionEntity filePermissionEntity = (FilePermissionEntity) obj;
                int i2 = RecipientViewModel.placeholder;
                recipientViewModel.getClass();
                // Builds a new object on each call and leaves the entity unchanged.
                DriveMailPermission mapped = new DriveMailPermission();
                mapped.setEmail(filePermissionEntity.getEmailAddress());
                // Editing is allowed unless the role contains "read": "reader" gives false and
                // "writer" gives true.
                mapped.canEdit = !filePermissionEntity.getRole().contains("read");
                mapped.permissionId = filePermissionEntity.getId();
                return mapped;
        }
    }
}
