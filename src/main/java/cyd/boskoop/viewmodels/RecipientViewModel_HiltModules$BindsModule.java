/*
 * Binds RecipientViewModel into Hilt's ViewModel map in the ViewModel component, so Hilt's
 * ViewModel factory builds it through its injected constructor.
 */
package cyd.boskoop.viewmodels;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import androidx.lifecycle.ViewModel;

@InstallIn(ViewModelComponent.class)
public abstract class RecipientViewModel_HiltModules$BindsModule {
  private RecipientViewModel_HiltModules$BindsModule() {
  }

  @HiltViewModelMap
  public abstract ViewModel binds(RecipientViewModel vm);
}
