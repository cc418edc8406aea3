/*
 * Hilt entry point installed in FragmentComponent; the component implements it, and calling its
 * single method injects the members of the BridgeClientFragmentAskProfilePassword passed in.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BridgeClientFragmentAskProfilePassword.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface BridgeClientFragmentAskProfilePassword_GeneratedInjector {
  void injectBridgeClientFragmentAskProfilePassword(BridgeClientFragmentAskProfilePassword bridgeClientFragmentAskProfilePassword);
}
