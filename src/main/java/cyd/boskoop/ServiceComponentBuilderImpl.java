package cyd.boskoop;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * Builder of the service component. Services hang off the singleton component only.
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  public Service service;

  public ServiceComponentBuilderImpl(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ServiceComponentBuilder service(Service service) {
    this.service = Objects.requireNonNull(service);
    return this;
  }

  @Override
  public ServiceComponent build() {
    Preconditions.checkBuilderRequirement(service, Service.class);
    return new ServiceComponentImpl(singletonComponent);
  }
}
