package unnamed;

/**
 * Bus event: the drive session timed out; the keys are locked and the expired-session dialog is shown.
 */
public final class TimeOutEvent {
}
