/*
 * Installs a BridgeMessageHandler for the client side of the pairing into the bridge manager's
 * router map, keyed by message type. BridgeMessageHandler kind 0 enqueues kind 1 of this class
 * once it has answered, so the profile handler is installed after the public-key one.
 */
package cyd.boskoop.viewmodels;

import cyd.boskoop.bridge.BridgeManager;
import cyd.boskoop.bridge.MessageType;

import java.util.HashMap;

import unnamed.BridgeHost;

// Registers the client's handler for the public key (kind 0) or the profile (other kinds)
public final class ClientHandlerRegistrar implements Runnable {
    public final int kind;
    public final BridgeClientViewModel model;

    public ClientHandlerRegistrar(BridgeClientViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void run() {
        int n = this.kind;
        BridgeClientViewModel bridgeClientViewModel = this.model;
        switch (n) {
            default: {
                int state = BridgeClientViewModel.INITIAL_STATE;
                BridgeHost host = bridgeClientViewModel._bridgeManager;
                BridgeMessageHandler handler = new BridgeMessageHandler(bridgeClientViewModel, 1);
                ((HashMap) ((BridgeManager) host).router.handlers).put(MessageType.PROFIL, handler);
                break;
            }
            case 0: {
                int state = BridgeClientViewModel.INITIAL_STATE;
                BridgeHost host = bridgeClientViewModel._bridgeManager;
                // Handler kind 0 answers the server's public key and is mapped to PUBLICKEY the
                // same way.
                BridgeMessageHandler handler = new BridgeMessageHandler(bridgeClientViewModel, 0);
                ((HashMap) ((BridgeManager) host).router.handlers).put(MessageType.PUBLICKEY, handler);
            }
        }
    }
}
