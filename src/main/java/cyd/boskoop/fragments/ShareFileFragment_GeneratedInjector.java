/*
 * Hilt entry point in the fragment component; ShareFileFragment's onAttach casts
 * generatedComponent() to it and injects members, including _driveClientProvider, once.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShareFileFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ShareFileFragment_GeneratedInjector {
  void injectShareFileFragment(ShareFileFragment shareFileFragment);
}
