/*
 * Hilt module that adds WelcomeViewModel's entry to the HiltViewModelMap key set in the
 * ActivityRetainedComponent.
 */
package cyd.boskoop.viewmodels;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@SuppressWarnings("deprecation")
@InstallIn({ActivityRetainedComponent.class})
public final class WelcomeViewModel_HiltModules$KeyModule {
  private WelcomeViewModel_HiltModules$KeyModule() {
  }

  // The annotated method itself is the key set entry, and its value is the constant true.
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    
    return true;
  }
}
