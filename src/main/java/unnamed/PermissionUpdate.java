package unnamed;

/**
 * Bus event: the sharing permissions of a drive file have changed.
 */
public final class PermissionUpdate {
}
