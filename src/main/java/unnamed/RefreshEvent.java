package unnamed;

/**
 * Bus event: the user signed out of the drive screen (its keys are locked); screens holding decrypted data refresh.
 */
public final class RefreshEvent {
}
