package unnamed;

/**
 * The account manager as the bridge view models take it (AccountApi extends it).
 */
public interface AccountManagerInterface {
}
