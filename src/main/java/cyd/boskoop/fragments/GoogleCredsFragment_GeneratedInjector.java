/*
 * Hilt entry point, installed in the fragment component, that onAttach casts to in order to inject
 * GoogleCredsFragment.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GoogleCredsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GoogleCredsFragment_GeneratedInjector {
  void injectGoogleCredsFragment(GoogleCredsFragment googleCredsFragment);
}
