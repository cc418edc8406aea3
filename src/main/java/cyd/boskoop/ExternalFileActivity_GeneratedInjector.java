/*
 * Hilt entry point in the activity component that injects the fields of a BaseHiltActivity, shaped
 * like DriveActivity's injector interface.
 */
package cyd.boskoop;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import unnamed.BaseHiltActivity;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = BaseHiltActivity.class)
public interface ExternalFileActivity_GeneratedInjector {
  void injectExternalFileActivity(BaseHiltActivity externalFileActivity);
}
