package unnamed;

/**
 * The account picked in the drive account menu: title is the account (e-mail), message its
 * provider.
 */
public final class MenuSelection {
    public int itemId;
    public String title;
    public String message;
}
