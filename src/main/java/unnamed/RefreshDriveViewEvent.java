package unnamed;

/**
 * Bus event: reload the open folder of the drive screen.
 */
public final class RefreshDriveViewEvent {
}
