/*
 * Hilt module that binds SharedbyAppViewModel into the multibound ViewModel map of the
 * ViewModelComponent.
 */
package cyd.boskoop.viewmodels;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import androidx.lifecycle.ViewModel;

@SuppressWarnings("deprecation")
@InstallIn({ViewModelComponent.class})
public abstract class SharedbyAppViewModel_HiltModules$BindsModule {
  // The constructor is private; Hilt only reads the abstract binding.
  private SharedbyAppViewModel_HiltModules$BindsModule() {
  }

  @HiltViewModelMap
  public abstract ViewModel binds(SharedbyAppViewModel vm);
}
