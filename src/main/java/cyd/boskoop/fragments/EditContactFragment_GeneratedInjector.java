/*
 * Hilt entry point, installed in the fragment component, through which both onAttach overloads
 * inject EditContactFragment's dependencies.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EditContactFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EditContactFragment_GeneratedInjector {
  void injectEditContactFragment(EditContactFragment editContactFragment);
}
