package unnamed;

/**
 * A drive client as the DI hands it out (TokenAuthenticator). The type argument only names the
 * drive the client serves, so each drive has its own binding.
 */
public interface Marker<T> {
}
