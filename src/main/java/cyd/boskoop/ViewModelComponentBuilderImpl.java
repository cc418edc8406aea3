/*
 * Hilt view model component builder. Both savedStateHandle(...) and viewModelLifecycle(...) must
 * be called before build(), which then fills a new ViewModelFactoryMap with one factory per view
 * model. The factories receive Provider objects from the singleton component instead of resolved
 * instances, so building the map creates none of the dependencies. Each build() call returns a
 * separate map with its own factory instances.
 */
package cyd.boskoop;

import androidx.lifecycle.SavedStateHandle;

import cyd.boskoop.viewmodels.SharedbyAppViewModelFactory;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

import java.util.Objects;

import unnamed.BasicViewModelFactory;
import unnamed.ContactViewModelFactory;
import unnamed.DriveViewModelFactory;
import unnamed.DualArgFactory;
import unnamed.ProfilViewModelFactory;
import unnamed.RecipientViewModelFactory;
import unnamed.ScopedViewModelFactory;
import unnamed.SingleArgFactory;
import unnamed.ViewModelFactory2;
import unnamed.ViewModelFactoryMap;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
  /**
   * The only parent component kept, and every provider handed to the factories is read from it.
   */
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelComponentBuilderImpl(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    // A null is rejected at once with a NullPointerException, and viewModelLifecycle below behaves
    // the same way.
    this.savedStateHandle = Objects.requireNonNull(handle);
    return this;
  }

  @Override
  public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
    return this;
  }

  @Override
  public final ViewModelComponent build() {
    // Either check fails build() when its setter has not been called, so the two setters may come
    // in any order but both must precede build().
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    ViewModelFactoryMap component = new ViewModelFactoryMap();
    DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonComponent;
    // Each view model factory is wired to the singleton-scoped providers it depends on
    component.bridgeClientProvider = new BasicViewModelFactory(singleton.bindBridgeManagerProvider,
        singleton.provideDefaultToolProvider, singleton.accountManagerProvider, singleton.userManagerProvider2, 1);
    component.bridgeServerProvider = new BasicViewModelFactory(singleton.bindBridgeManagerProvider,
        singleton.provideDefaultToolProvider, singleton.accountManagerProvider, singleton.userManagerProvider2, 2);
    // changePasswordProvider uses DualArgFactory with two providers plus its final int.
    component.changePasswordProvider = new DualArgFactory(singleton.userManagerProvider2,
        singleton.userAssertServiceProvider, 2);
    component.contactProvider = new ContactViewModelFactory(singleton.provideContextProvider,
        singleton.contactManagerProvider, singleton.toastServiceProvider, singleton.exportManagerProvider,
        singleton.tempFileManagerProvider, singleton.bindEventBusProvider);
    // Entries that share a factory class, such as the ScopedViewModelFactory ones (final int 0 to
    // 5) and most BasicViewModelFactory ones, are told apart only by that final int, so the int
    // must move with the entry whenever code is moved or copied.
    component.driveMultiFileProvider = new ScopedViewModelFactory(singleton.provideContextProvider,
        singleton.bindEventBusProvider, singleton.tempFileManagerProvider, 0);
    // csrProvider is not stored in the map itself, and the same instance is passed to both
    // driveProvider and profilProvider.
    BasicViewModelFactory csrProvider = new BasicViewModelFactory(singleton.provideContextProvider,
        singleton.userManagerProvider2, singleton.csrServiceProvider, singleton.toastServiceProvider, 0);
    // DriveViewModelFactory takes the longest argument list here, eighteen arguments, with
    // csrProvider second from last in place of a singleton provider.
    component.driveProvider = new DriveViewModelFactory(singleton.provideContextProvider,
        singleton.bindEventBusProvider, singleton.driveIDentifierProvProvider, singleton.tokenManagerProvider,
        singleton.fileManagerProvider, singleton.tempFileManagerProvider, singleton.encryptedFileManagerProvider,
        singleton.userManagerProvider2, singleton.providePQDigitEncryptManagerProvider,
        singleton.chooserManagerProvider, singleton.exportManagerProvider, singleton.desktopServiceProvider,
        singleton.encryptedSharedPrefsHelperProvider, singleton.tempFileImportManagerProvider,
        singleton.bindSecureSettingsProvider, singleton.provideGoldenRequestorProvider, csrProvider,
        singleton.contactManagerProvider);
    component.editContactProvider = new ScopedViewModelFactory(singleton.provideApplicationProvider,
        singleton.contactManagerProvider, singleton.userAssertServiceProvider, 1);
    // googleCredsProvider takes only the secure settings provider, through SingleArgFactory.
    component.googleCredsProvider = new SingleArgFactory(singleton.bindSecureSettingsProvider, 13);
    component.importFileToDriveProvider = new ScopedViewModelFactory(singleton.bindEventBusProvider,
        singleton.tokenManagerProvider, singleton.tempFileImportManagerProvider, 2);
    // goldenRequestProvider, like csrProvider, stays out of the map and is shared by
    // keyUpgradeProvider and profilProvider, so those two factories hold the same instance.
    BasicViewModelFactory goldenRequestProvider = new BasicViewModelFactory(singleton.provideContextProvider,
        singleton.userManagerProvider2, singleton.provideGoldenRequestorProvider, singleton.toastServiceProvider, 3);
    // This BasicViewModelFactory call has four arguments and no trailing int, so it uses a
    // different constructor from the other BasicViewModelFactory entries.
    component.keyUpgradeProvider = new BasicViewModelFactory(singleton.userManagerProvider2,
        singleton.contactManagerProvider, goldenRequestProvider, singleton.provideKeyUpgradesProvider);
    component.languageProvider = new ScopedViewModelFactory(singleton.provideContextProvider,
        singleton.userManagerProvider2, singleton.fileManagerProvider, 3);
    component.loginProvider = new ScopedViewModelFactory(singleton.userManagerProvider2,
        singleton.bindEventBusProvider, singleton.provideApplicationStateProvider, 4);
    component.profilProvider = new ProfilViewModelFactory(singleton.provideApplicationProvider,
        singleton.tokenManagerProvider, singleton.userManagerProvider2, singleton.bindEventBusProvider,
        singleton.exportManagerProvider, singleton.desktopServiceProvider, singleton.accountManagerProvider,
        singleton.userAssertServiceProvider, singleton.toastServiceProvider, singleton.driveIDentifierProvProvider,
        csrProvider, goldenRequestProvider);
    component.recipientProvider = new RecipientViewModelFactory(singleton.provideContextProvider,
        singleton.contactManagerProvider, singleton.providePQDigitEncryptManagerProvider,
        singleton.tempFileManagerProvider, singleton.driveIDentifierProvProvider, singleton.userManagerProvider2,
        singleton.provideGoldenRequestorProvider, singleton.bindSecureSettingsProvider);
    // recoverAccountProvider and settingProvider take userManagerProvider, while every other entry
    // that needs a user manager takes userManagerProvider2.
    component.recoverAccountProvider = new ViewModelFactory2(singleton.userAssertServiceProvider,
        singleton.provideGoldenRequestorProvider, singleton.bindEventBusProvider, singleton.userManagerProvider,
        singleton.accountManagerProvider);
    component.registerProvider = new BasicViewModelFactory(singleton.userAssertServiceProvider,
        singleton.userManagerProvider2, singleton.bindEventBusProvider, singleton.provideGoldenRequestorProvider, 4);
    component.settingProvider = new ScopedViewModelFactory(singleton.provideContextProvider,
        singleton.userManagerProvider, singleton.encryptedSharedPrefsHelperProvider, 5);
    component.sharedProvider = new BasicViewModelFactory(singleton.bindEventBusProvider,
        singleton.tokenManagerProvider, singleton.contactManagerProvider, singleton.tempFileManagerProvider, 5);
    component.sharedbyAppProvider = new SharedbyAppViewModelFactory(singleton.provideApplicationProvider,
        singleton.chooserManagerProvider, singleton.tokenManagerProvider, singleton.contactManagerProvider,
        singleton.bindEventBusProvider);
    // welcomeProvider is the only entry given browserOpenerProvider.
    component.welcomeProvider = new BasicViewModelFactory(singleton.accountManagerProvider,
        singleton.bindEventBusProvider, singleton.bindSecureSettingsProvider, singleton.browserOpenerProvider, 7);
    return component;
  }
}
