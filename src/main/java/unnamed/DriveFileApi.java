package unnamed;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.Token;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The calls the app makes on a drive, whatever the provider. Implemented by DriveApiClient
 * (Google), MicrosoftDriveService (OneDrive), NextcloudDriveRequestor and SafDriveAdapter (local
 * folder); the Google and OneDrive clients are reached through a DriveInvocationHandler proxy.
 * accessToken is the session token's access token; ids are the provider's item ids.
 */
public interface DriveFileApi {

    /**
     * The items shown at the top of the drive.
     */
    List listRoot(Token token) throws Exception;

    /**
     * The items of a folder; driveId is the folder's drive when it lies on another drive, else
     * null.
     */
    List listChildren(Token token, String folderId, String driveId) throws Exception;

    /**
     * Creates a new file named name in the folder parentId ("root" or null for the top).
     */
    DriveFileEntity upload(String accessToken, ResponseWriter content, String name, String parentId) throws Exception;

    /**
     * Replaces the content of the existing file fileId.
     */
    DriveFileEntity updateFile(String accessToken, ResponseWriter content, String fileId, String driveId) throws Exception;

    /**
     * Replaces the content of file and gives it the name name.
     */
    DriveFileEntity updateFileContent(String accessToken, ResponseWriter content, String name, DriveFileEntity file) throws Exception;

    DriveFileEntity createFolder(String accessToken, String name, String parentId) throws Exception;

    boolean moveFile(DriveFileEntity file, String newParentId, String accessToken) throws Exception;

    boolean deleteFile(String accessToken, String fileId) throws IOException;

    boolean renameFile(String accessToken, String newName, String fileId) throws IOException;

    /**
     * The sharing permissions of file, as FilePermissionEntity.
     */
    List listPermissions(String accessToken, DriveFileEntity file) throws IOException, XmlPullParserException;

    /**
     * Shares file with the user email, writable or read-only.
     */
    boolean isCreated(String accessToken, DriveFileEntity file, String email, boolean write) throws IOException;

    /**
     * Changes the access the user email has to file.
     */
    boolean isUpdated(String accessToken, DriveFileEntity file, String email, Boolean write) throws IOException, XmlPullParserException;

    /**
     * Removes the permission permissionId from file.
     */
    boolean isDeleted(DriveFileEntity file, String accessToken, String permissionId) throws IOException;

    byte[] downloadFileBytes(String accessToken, String fileId, String remoteItemId, String driveId) throws Exception;

    /**
     * Opens the content of a file; the caller closes the stream.
     */
    InputStream downloadFile(String accessToken, String fileId, String remoteItemId, String driveId) throws IOException;
}
