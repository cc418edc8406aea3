/*
 * Hilt entry point in the service component: the component fills BridgeService's injected members
 * through it once the service exists.
 */
package cyd.boskoop.bridge;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BridgeService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface BridgeService_GeneratedInjector {
  void injectBridgeService(BridgeService bridgeService);
}
