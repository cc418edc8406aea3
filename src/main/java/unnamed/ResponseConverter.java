package unnamed;

/**
 * The reply reader the DI hands to the account server client (HttpHelper reads JSON replies).
 */
public interface ResponseConverter {
}
