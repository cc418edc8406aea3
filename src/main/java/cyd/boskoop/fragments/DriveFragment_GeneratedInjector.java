/*
 * Hilt entry point on FragmentComponent; DriveFragment casts its component to it in onAttach so
 * injectDriveFragment fills its @Inject fields.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DriveFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DriveFragment_GeneratedInjector {
  void injectDriveFragment(DriveFragment unsafeCopy);
}
