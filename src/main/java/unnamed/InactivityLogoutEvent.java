package unnamed;

/**
 * The user was inactive for longer than the session allows: the drive screen logs out.
 */
public final class InactivityLogoutEvent {
}
