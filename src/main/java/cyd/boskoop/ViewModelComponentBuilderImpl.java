package cyd.boskoop;

import cyd.boskoop.viewmodels.ChooserViewModelFactory;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Objects;

import unnamed.AccountViewModelFactory;
import unnamed.ComponentChecks;
import unnamed.ContactViewModelFactory;
import unnamed.DriveViewModelFactory;
import unnamed.EncryptionViewModelFactory;
import unnamed.FourProviderFactory;
import unnamed.OneProviderFactory;
import unnamed.RegisterViewModelFactory;
import unnamed.StateHandle;
import unnamed.ThreeProviderFactory;
import unnamed.TwoProviderFactory;
import unnamed.ViewModelComponentImpl;

/**
 * Builds the view model component by wiring each view model factory to singleton-scoped providers.
 * Only providers are passed, so nothing is fetched from the singleton here.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  /**
   * Both this and viewModelLifecycle must be set before build(). The setters reject null
   * immediately.
   */
  public StateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelComponentBuilderImpl(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public final ViewModelComponentBuilder savedStateHandle(StateHandle handle) {
    this.savedStateHandle = Objects.requireNonNull(handle);
    return this;
  }

  @Override
  public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
    return this;
  }

  /**
   * Fails if either the saved state handle or the lifecycle was not supplied.
   */
  @Override
  public final ViewModelComponent build() {
    ComponentChecks.checkBuilderRequirement(savedStateHandle, StateHandle.class);
    ComponentChecks.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    ViewModelComponentImpl component = new ViewModelComponentImpl();
    DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonComponent;
    // Each view model factory is wired to the singleton-scoped providers it depends on
    component.bridgeClientViewModelProvider = new FourProviderFactory(singleton.bindBridgeManagerProvider,
        singleton.provideDefaultToolProvider, singleton.accountManagerProvider, singleton.userManagerProvider2, 1);
    component.bridgeServerViewModelProvider = new FourProviderFactory(singleton.bindBridgeManagerProvider,
        singleton.provideDefaultToolProvider, singleton.accountManagerProvider, singleton.userManagerProvider2, 2);
    component.loginViewModelProvider = new TwoProviderFactory(singleton.userManagerProvider2,
        singleton.userAssertServiceProvider, 2);
    component.contactViewModelProvider = new ContactViewModelFactory(singleton.provideContextProvider,
        singleton.contactManagerProvider, singleton.toastServiceProvider, singleton.exportManagerProvider,
        singleton.tempFileManagerProvider, singleton.bindEventBusProvider);
    component.tempFileViewModelProvider = new ThreeProviderFactory(singleton.provideContextProvider,
        singleton.bindEventBusProvider, singleton.tempFileManagerProvider, 0);
    // This factory is built once and shared by the drive and account view model factories, so it
    // has to exist before either of them is created.
    FourProviderFactory csrProvider = new FourProviderFactory(singleton.provideContextProvider,
        singleton.userManagerProvider2, singleton.csrServiceProvider, singleton.toastServiceProvider, 0);
    component.driveViewModelProvider = new DriveViewModelFactory(singleton.provideContextProvider,
        singleton.bindEventBusProvider, singleton.driveIDentifierProvProvider, singleton.tokenManagerProvider,
        singleton.fileManagerProvider, singleton.tempFileManagerProvider, singleton.encryptedFileManagerProvider,
        singleton.userManagerProvider2, singleton.providePQDigitEncryptManagerProvider,
        singleton.chooserManagerProvider, singleton.exportManagerProvider, singleton.desktopServiceProvider,
        singleton.encryptedSharedPrefsHelperProvider, singleton.tempFileImportManagerProvider,
        singleton.bindSecureSettingsProvider, singleton.provideGoldenRequestorProvider, csrProvider,
        singleton.contactManagerProvider);
    component.editContactViewModelProvider = new ThreeProviderFactory(singleton.provideApplicationProvider,
        singleton.contactManagerProvider, singleton.userAssertServiceProvider, 1);
    component.settingViewModelProvider = new OneProviderFactory(singleton.bindSecureSettingsProvider, 13);
    component.importFileViewModelProvider = new ThreeProviderFactory(singleton.bindEventBusProvider,
        singleton.tokenManagerProvider, singleton.tempFileImportManagerProvider, 2);
    // Shared the same way by the key upgrade and account view model factories, so keep it ahead of
    // both.
    FourProviderFactory goldenRequestProvider = new FourProviderFactory(singleton.provideContextProvider,
        singleton.userManagerProvider2, singleton.provideGoldenRequestorProvider, singleton.toastServiceProvider, 3);
    component.keyUpgradeViewModelProvider = new FourProviderFactory(singleton.userManagerProvider2,
        singleton.contactManagerProvider, goldenRequestProvider, singleton.provideKeyUpgradesProvider);
    component.fileViewModelProvider = new ThreeProviderFactory(singleton.provideContextProvider,
        singleton.userManagerProvider2, singleton.fileManagerProvider, 3);
    component.applicationStateViewModelProvider = new ThreeProviderFactory(singleton.userManagerProvider2,
        singleton.bindEventBusProvider, singleton.provideApplicationStateProvider, 4);
    component.accountViewModelProvider = new AccountViewModelFactory(singleton.provideApplicationProvider,
        singleton.tokenManagerProvider, singleton.userManagerProvider2, singleton.bindEventBusProvider,
        singleton.exportManagerProvider, singleton.desktopServiceProvider, singleton.accountManagerProvider,
        singleton.userAssertServiceProvider, singleton.toastServiceProvider, singleton.driveIDentifierProvProvider,
        csrProvider, goldenRequestProvider);
    component.encryptionViewModelProvider = new EncryptionViewModelFactory(singleton.provideContextProvider,
        singleton.contactManagerProvider, singleton.providePQDigitEncryptManagerProvider,
        singleton.tempFileManagerProvider, singleton.driveIDentifierProvProvider, singleton.userManagerProvider2,
        singleton.provideGoldenRequestorProvider, singleton.bindSecureSettingsProvider);
    component.registerViewModelProvider = new RegisterViewModelFactory(singleton.userAssertServiceProvider,
        singleton.provideGoldenRequestorProvider, singleton.bindEventBusProvider, singleton.userManagerProvider,
        singleton.accountManagerProvider);
    component.recoverAccountViewModelProvider = new FourProviderFactory(singleton.userAssertServiceProvider,
        singleton.userManagerProvider2, singleton.bindEventBusProvider, singleton.provideGoldenRequestorProvider, 4);
    component.encryptedPrefsViewModelProvider = new ThreeProviderFactory(singleton.provideContextProvider,
        singleton.userManagerProvider, singleton.encryptedSharedPrefsHelperProvider, 5);
    component.shareFileViewModelProvider = new FourProviderFactory(singleton.bindEventBusProvider,
        singleton.tokenManagerProvider, singleton.contactManagerProvider, singleton.tempFileManagerProvider, 5);
    component.chooserViewModelProvider = new ChooserViewModelFactory(singleton.provideApplicationProvider,
        singleton.chooserManagerProvider, singleton.tokenManagerProvider, singleton.contactManagerProvider,
        singleton.bindEventBusProvider);
    component.browserViewModelProvider = new FourProviderFactory(singleton.accountManagerProvider,
        singleton.bindEventBusProvider, singleton.bindSecureSettingsProvider, singleton.browserOpenerProvider, 7);
    return component;
  }
}
