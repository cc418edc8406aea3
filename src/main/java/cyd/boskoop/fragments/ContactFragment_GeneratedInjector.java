/*
 * Injection entry point for ContactFragment; onAttach casts the fragment's component to this
 * interface and calls it once per fragment instance.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ContactFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface ContactFragment_GeneratedInjector {
  void injectContactFragment(ContactFragment contactFragment);
}
