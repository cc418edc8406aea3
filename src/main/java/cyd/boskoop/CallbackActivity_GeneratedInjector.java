/*
 * Entry point installed in the activity component, which implements it, so that component can be
 * cast to this type to inject CallbackActivity.
 */
package cyd.boskoop;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CallbackActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CallbackActivity_GeneratedInjector {
  void injectCallbackActivity(CallbackActivity callbackActivity);
}
