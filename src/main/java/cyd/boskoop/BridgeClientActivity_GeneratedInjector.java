/*
 * Entry point the activity component implements, as that component's declaration lists;
 * BridgeClientActivity.inject casts the component to it to set the injected fields.
 */
package cyd.boskoop;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BridgeClientActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BridgeClientActivity_GeneratedInjector {
  void injectBridgeClientActivity(BridgeClientActivity bridgeClientActivity);
}
