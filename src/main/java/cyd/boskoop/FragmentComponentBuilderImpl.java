/*
 * Hilt fragment component builder that holds the singleton, activity-retained and activity
 * components it was created with. It takes the Fragment through fragment(...), and build() creates
 * a FragmentComponentImpl from the three parents.
 */
package cyd.boskoop;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

import java.util.Objects;

public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

  public final ActivityComponentImpl activityComponentImpl;

  public Fragment fragment;

  public FragmentComponentBuilderImpl(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponentImpl,
      ActivityComponentImpl activityComponentImpl) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    this.activityComponentImpl = activityComponentImpl;
  }

  @Override
  public final FragmentComponentBuilder fragment(Fragment fragment) {
    // requireNonNull rejects a null fragment here with a NullPointerException, so the error shows
    // up at the call site and not in build().
    this.fragment = Objects.requireNonNull(fragment);
    return this;
  }

  @Override
  public final FragmentComponent build() {
    // build() fails unless fragment(...) was called first.
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    return new FragmentComponentImpl(singletonComponent, activityRetainedComponentImpl, activityComponentImpl);
  }
}
