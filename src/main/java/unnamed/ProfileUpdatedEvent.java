package unnamed;

/**
 * Posted when the profile was unlocked or rewritten.
 */
public final class ProfileUpdatedEvent {
}
