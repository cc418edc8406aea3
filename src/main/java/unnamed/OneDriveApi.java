package unnamed;

/**
 * Names the OneDrive client binding, as in {@code Marker<OneDriveApi>}.
 */
public interface OneDriveApi {
}
