/*
 * Retained component that sits between the singleton and each activity component. It hands out
 * activity component builders that point back to itself and to the singleton component. It
 * supplies the ActivityRetainedLifecycle through a provider created once in the constructor.
 */
package cyd.boskoop;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import unnamed.CachedProvider;
import unnamed.Provider2;
import unnamed.RetainedComponentBase;

public final class ActivityRetainedComponentImpl extends RetainedComponentBase {
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  /**
   * Self alias passed to every activity component builder, so activity components built from here
   * share this retained scope.
   */
  public final ActivityRetainedComponentImpl activityRetainedComponent = this;

  public final Provider2 activityRetainedLifecycle;

  public ActivityRetainedComponentImpl(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    // The lifecycle factory is wrapped once at construction, and every
    // getActivityRetainedLifecycle() call reads through this one wrapper.
    this.activityRetainedLifecycle = CachedProvider.of(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilderImpl(singletonComponent, activityRetainedComponent);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // Provider2 is untyped, so the result is cast to ActivityRetainedLifecycle.
    return (ActivityRetainedLifecycle) activityRetainedLifecycle.get();
  }
}
