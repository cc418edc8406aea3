package cyd.boskoop.viewmodels;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import androidx.lifecycle.ViewModel;

/**
 * Registers RecoverAccountViewModel in Hilt's view model map for the view model component.
 */
@InstallIn(ViewModelComponent.class)
public abstract class RecoverAccountViewModel_HiltModules$BindsModule {
  private RecoverAccountViewModel_HiltModules$BindsModule() {
  }

  @HiltViewModelMap
  public abstract ViewModel binds(RecoverAccountViewModel vm);
}
