package cyd.boskoop;

import cyd.boskoop.di.KotlinSingletonProvider;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

import unnamed.SingletonComponent;

/**
 * Entry to the singleton component. Its implementation is the top-level class
 * DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl, which is why no class of that name is
 * nested here.
 */
public final class DaggerBoskoopApp_HiltComponents_SingletonC {
  private DaggerBoskoopApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The application context module is required; the Kotlin module has no state and is created
     * here.
     */
    public SingletonComponent build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl(applicationContextModule, new KotlinSingletonProvider());
    }
  }
}
