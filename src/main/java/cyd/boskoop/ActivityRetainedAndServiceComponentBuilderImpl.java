package cyd.boskoop;

import android.app.Service;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import java.util.Objects;

import unnamed.ViewDragCallback;

public final class ActivityRetainedAndServiceComponentBuilderImpl implements ActivityRetainedComponentBuilder, ServiceComponentBuilder {
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  public Object target;

  public ActivityRetainedAndServiceComponentBuilderImpl(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ActivityRetainedComponentBuilder savedStateHandleHolder(
      SavedStateHandleHolder target) {
    this.target = Objects.requireNonNull(target);
    return this;
  }

  @Override
  public ActivityRetainedComponent buildActivityRetained() {
    ViewDragCallback.checkBuilderRequirement((SavedStateHandleHolder) target, SavedStateHandleHolder.class);
    return new ActivityRetainedComponentImpl(singletonComponent);
  }

  @Override
  public ServiceComponentBuilder service(Service target) {
    this.target = Objects.requireNonNull(target);
    return this;
  }

  @Override
  public ServiceComponent build() {
    ViewDragCallback.checkBuilderRequirement((Service) target, Service.class);
    return new ServiceComponentImpl(singletonComponent);
  }
}
