/*
 * Binds ContactViewModel into Hilt's view model map in the ViewModelComponent; the private
 * constructor stops the module being instantiated.
 */
package cyd.boskoop.viewmodels;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import androidx.lifecycle.ViewModel;

@InstallIn({ViewModelComponent.class})
@Module
public abstract class ContactViewModel_HiltModules$BindsModule {
  private ContactViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @HiltViewModelMap
  public abstract ViewModel binds(ContactViewModel contactViewModel);
}
