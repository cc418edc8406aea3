package unnamed;

/**
 * The bridge manager as the bridge's handlers see it (BridgeManagerInterface extends it).
 */
public interface BridgeHost {
}
