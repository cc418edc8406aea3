package cyd.boskoop;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import unnamed.RetainedComponentBase;

public final class ActivityRetainedComponentImpl extends RetainedComponentBase {
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  public final ActivityRetainedComponentImpl activityRetainedComponent = this;

  public final Provider activityRetainedLifecycle;

  public ActivityRetainedComponentImpl(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedLifecycle = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilderImpl(singletonComponent, activityRetainedComponent);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) activityRetainedLifecycle.get();
  }
}
