package unnamed;

/**
 * The profile's keys are no longer in memory: the drive screen goes back to sign-in.
 */
public final class KeyMissingEvent {
}
