package unnamed;

/**
 * Bus event telling whether a network is available (posted by NetworkStateCallback and by
 * DriveActivity when it starts offline).
 */
public final class BooleanResult {
    public final Boolean value;

    public BooleanResult(Boolean value) {
        this.value = value;
    }
}
