package unnamed;

/**
 * The bridge that carries a profile to another device (BridgeManager; IBridgeManager is the same
 * type).
 */
public interface BridgeManagerInterface extends BridgeHost {
    void enqueue(Runnable action);
}
