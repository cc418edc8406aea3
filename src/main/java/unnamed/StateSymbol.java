package unnamed;

/**
 * Sign-in settings of a token provider. Kind 2 (Nextcloud) holds the tenant as host[:port].
 */
public final class StateSymbol {
    public final String host;
    public final int kind;

    public StateSymbol(String host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}
