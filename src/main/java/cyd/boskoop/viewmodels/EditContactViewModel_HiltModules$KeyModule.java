/*
 * Marks EditContactViewModel as a Hilt view model by adding its class name to the
 * activity-retained key set.
 */
package cyd.boskoop.viewmodels;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class EditContactViewModel_HiltModules$KeyModule {
  private EditContactViewModel_HiltModules$KeyModule() {}

  /**
   * Only the key matters here; the returned true is just the map value.
   */
  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @StringKey("cyd.boskoop.viewmodels.EditContactViewModel")
  public static boolean provide() {
    return true;
  }
}
