package unnamed;

/**
 * Buttons of the dialog that explains why a permission is asked, selected by kind: 0 asks for the
 * notification permission, 1 gives up (the requester's onDenied runs).
 */
public final class RationaleClickListener implements Runnable {
    public final PermissionRequester requester;
    public final int kind;

    public RationaleClickListener(PermissionRequester requester, int kind) {
        this.requester = requester;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            requester.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        } else if (requester.onDenied != null) {
            requester.onDenied.run();
        }
    }
}
