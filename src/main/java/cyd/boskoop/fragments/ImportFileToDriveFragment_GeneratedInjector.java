/*
 * Hilt entry point in the fragment component; onAttach casts the component to it and calls
 * injectImportFileToDriveFragment exactly once per instance.
 */
package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ImportFileToDriveFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ImportFileToDriveFragment_GeneratedInjector {
  void injectImportFileToDriveFragment(ImportFileToDriveFragment importFileToDriveFragment);
}
