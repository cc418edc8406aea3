package unnamed;

/**
 * Names the Google Drive client binding, as in {@code Marker<GoogleDriveApi>}.
 */
public interface GoogleDriveApi {
}
