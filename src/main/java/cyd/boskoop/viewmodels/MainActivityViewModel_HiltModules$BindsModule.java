/*
 * Binds MainActivityViewModel into Hilt's ViewModelComponent map of view models, keyed by its
 * fully qualified class name.
 */
package cyd.boskoop.viewmodels;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import androidx.lifecycle.ViewModel;

@Module
@InstallIn(ViewModelComponent.class)
public abstract class MainActivityViewModel_HiltModules$BindsModule {
  private MainActivityViewModel_HiltModules$BindsModule() {}

  /**
   * The key must match the class name and the KeyModule's key exactly, or the factory cannot find
   * this view model.
   */
  @Binds
  @IntoMap
  @HiltViewModelMap
  @StringKey("cyd.boskoop.viewmodels.MainActivityViewModel")
  public abstract ViewModel binds(MainActivityViewModel vm);
}
