/*
 * Lists SharedViewModel among Hilt's ViewModel keys in the activity-retained component; the
 * provided boolean is always true and carries nothing else.
 */
package cyd.boskoop.viewmodels;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class SharedViewModel_HiltModules$KeyModule {
  private SharedViewModel_HiltModules$KeyModule() {
  }

  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
