package unnamed;

/**
 * Bus event: open the sharing page of a drive file.
 */
public final class OpenShareDrivePageEvent {
}
