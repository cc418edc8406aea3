/*
 * Hilt entry point, installed in the fragment component, whose single method injects the fields of
 * RegisterDontStoreOnGoldenFragment.
 */
package cyd.boskoop.fragments.register;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RegisterDontStoreOnGoldenFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RegisterDontStoreOnGoldenFragment_GeneratedInjector {
  void injectRegisterDontStoreOnGoldenFragment(RegisterDontStoreOnGoldenFragment fragment);
}
