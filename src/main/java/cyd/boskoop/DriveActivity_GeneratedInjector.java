/*
 * Hilt entry point in the activity component; DriveActivity.inject() casts its component to this
 * type and calls injectDriveActivity to fill its fields.
 */
package cyd.boskoop;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = DriveActivity.class)
public interface DriveActivity_GeneratedInjector {
  void injectDriveActivity(DriveActivity driveActivity);
}
