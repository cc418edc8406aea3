/*
 * Hilt entry point in the fragment component; ShareFileByAppFragment's onAttach casts
 * generatedComponent() to it and injects the fragment's members once.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShareFileByAppFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ShareFileByAppFragment_GeneratedInjector {
  void injectShareFileByAppFragment(ShareFileByAppFragment shareFileByAppFragment);
}
