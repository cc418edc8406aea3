package cyd.boskoop.viewmodels;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/**
 * Adds RecoverAccountViewModel to Hilt's view model key set in the activity-retained component.
 */
@InstallIn(ActivityRetainedComponent.class)
public final class RecoverAccountViewModel_HiltModules$KeyModule {
  private RecoverAccountViewModel_HiltModules$KeyModule() {
  }

  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
