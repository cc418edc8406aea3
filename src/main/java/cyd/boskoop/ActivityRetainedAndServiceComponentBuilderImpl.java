/*
 * Creates the activity-retained component. savedStateHandleHolder() stores the required holder,
 * and build() checks that it was supplied. The new ActivityRetainedComponentImpl receives only the
 * singleton component.
 */
package cyd.boskoop;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * Builder of the activity-retained component. The service component has its own builder,
 * ChildComponentBuilder: one class cannot have both build() methods.
 */
public final class ActivityRetainedAndServiceComponentBuilderImpl implements ActivityRetainedComponentBuilder {
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  /**
   * Kept as Object and cast back in build(). Only savedStateHandleHolder() assigns it.
   */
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
  public ActivityRetainedComponent build() {
    // Throws if savedStateHandleHolder() was not called. The holder is only checked and is not
    // passed into the component.
    Preconditions.checkBuilderRequirement((SavedStateHandleHolder) target, SavedStateHandleHolder.class);
    return new ActivityRetainedComponentImpl(singletonComponent);
  }
}
