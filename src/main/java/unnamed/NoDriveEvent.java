package unnamed;

/**
 * Bus event: no drive account is left, so the drive header is cleared.
 */
public final class NoDriveEvent {
}
