/*
 * Entry point installed in the activity component, which therefore implements it;
 * BridgeServerActivity.inject casts the component to this type to fill its fields.
 */
package cyd.boskoop;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BridgeServerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BridgeServerActivity_GeneratedInjector {
  void injectBridgeServerActivity(BridgeServerActivity bridgeServerActivity);
}
