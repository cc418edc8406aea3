/*
 * Hilt entry point installed in FragmentComponent; calling its method on the component injects the
 * members of the BridgeClientFragment passed in.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BridgeClientFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface BridgeClientFragment_GeneratedInjector {
  void injectBridgeClientFragment(BridgeClientFragment bridgeClientFragment);
}
