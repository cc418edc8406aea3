/*
 * Hilt entry point in the fragment component; ProfilFragment casts its component to it in onAttach
 * and injects itself once.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ProfilFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ProfilFragment_GeneratedInjector {
  void injectProfilFragment(ProfilFragment profilFragment);
}
