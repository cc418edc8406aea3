/*
 * Entry point that the Hilt fragment component implements. RegisterStoreOnGoldenFragment.inject()
 * casts its generated component to this interface and calls the method to fill the fragment's
 * @Inject fields.
 */
package cyd.boskoop.fragments.register;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = RegisterStoreOnGoldenFragment.class
)
@GeneratedEntryPoint
public interface RegisterStoreOnGoldenFragment_GeneratedInjector {
  void injectRegisterStoreOnGoldenFragment(
      RegisterStoreOnGoldenFragment registerStoreOnGoldenFragment);
}
