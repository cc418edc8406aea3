package unnamed;

/**
 * What a bridge side knows of the transfer: the e-mail of the profile, which names the bridge
 * topic on the broker.
 */
public final class BridgeData {
    public String email;
}
