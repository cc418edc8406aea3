/*
 * Hilt entry point, installed in the fragment component, that injects the fields of
 * RegisterSaveChoiceFragment.
 */
package cyd.boskoop.fragments.register;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RegisterSaveChoiceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RegisterSaveChoiceFragment_GeneratedInjector {
  void injectRegisterSaveChoiceFragment(RegisterSaveChoiceFragment fragment);
}
