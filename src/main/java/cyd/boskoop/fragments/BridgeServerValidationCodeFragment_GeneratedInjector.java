/*
 * Hilt entry point in FragmentComponent. BridgeServerValidationCodeFragment's onAttach casts its
 * component to this interface and calls the method once to inject the fragment's members.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BridgeServerValidationCodeFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface BridgeServerValidationCodeFragment_GeneratedInjector {
  void injectBridgeServerValidationCodeFragment(BridgeServerValidationCodeFragment bridgeServerValidationCodeFragment);
}
