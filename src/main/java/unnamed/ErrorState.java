package unnamed;

/**
 * An error of the drive screen to show in a dialog; code is the string resource of the message.
 */
public final class ErrorState {
    public final int code;

    public ErrorState(int code) {
        this.code = code;
    }
}
