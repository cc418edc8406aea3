package unnamed;

/**
 * Bus event: share a drive file.
 */
public final class ShareFileEvent {
}
