/*
 * Hilt entry point installed in the fragment component, with one method that receives a
 * SampleFragment for field injection, which the annotation ties to that class.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import unnamed.SampleFragment;

@OriginatingElement(
    topLevelClass = SampleFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SampleFragment_GeneratedInjector {
  void injectSampleFragment(SampleFragment sampleFragment);
}
