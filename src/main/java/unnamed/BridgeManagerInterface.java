package unnamed;

public interface BridgeManagerInterface {
}
