/*
 * Contributes an entry for BridgeServerViewModel to Hilt's view model key set in the
 * ActivityRetainedComponent; the returned value is a constant.
 */
package cyd.boskoop.viewmodels;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@InstallIn({ActivityRetainedComponent.class})
@Module
public final class BridgeServerViewModel_HiltModules$KeyModule {
  private BridgeServerViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
