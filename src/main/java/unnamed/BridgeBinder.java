/*
 * Binder that only holds the BridgeService instance it was given.
 */
package unnamed;

import android.os.Binder;

import cyd.boskoop.bridge.BridgeService;

public final class BridgeBinder extends Binder {

    public final BridgeService service;

    public BridgeBinder(BridgeService service) {
        this.service = service;
    }
}
