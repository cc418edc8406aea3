package cyd.boskoop;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * Builder of the service component, the other half of what was one builder class with
 * ActivityRetainedAndServiceComponentBuilderImpl. Services hang off the singleton component only.
 */
public final class ChildComponentBuilder implements ServiceComponentBuilder {
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  public Object target;

  public ChildComponentBuilder(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ServiceComponentBuilder service(Service target) {
    this.target = Objects.requireNonNull(target);
    return this;
  }

  @Override
  public ServiceComponent build() {
    Preconditions.checkBuilderRequirement((Service) target, Service.class);
    return new ServiceComponentImpl(singletonComponent);
  }
}
