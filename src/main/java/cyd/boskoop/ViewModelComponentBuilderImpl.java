package cyd.boskoop;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.managers.ContactManager;
import cyd.boskoop.managers.TempFileImportManager;
import cyd.boskoop.managers.UserManager;
import cyd.boskoop.service.AccountVerificationService;
import cyd.boskoop.service.AsyncExecutor;
import cyd.boskoop.service.CsrService;
import cyd.boskoop.service.FormValidator;
import cyd.boskoop.service.HttpErrorMessageProvider;
import cyd.boskoop.service.LockystarBackupService;
import cyd.boskoop.viewmodels.BridgeClientViewModel;
import cyd.boskoop.viewmodels.BridgeServerViewModel;
import cyd.boskoop.viewmodels.ContactViewModel;
import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.DriveViewModel;
import cyd.boskoop.viewmodels.EditContactViewModel;
import cyd.boskoop.viewmodels.ImportFileToDriveViewModel;
import cyd.boskoop.viewmodels.KeyUpgradeViewModel;
import cyd.boskoop.viewmodels.LanguageViewModel;
import cyd.boskoop.viewmodels.LoginViewModel;
import cyd.boskoop.viewmodels.ProfilViewModel;
import cyd.boskoop.viewmodels.RecipientViewModel;
import cyd.boskoop.viewmodels.RegisterViewModel;
import cyd.boskoop.viewmodels.SettingViewModel;
import cyd.boskoop.viewmodels.SharedViewModel;
import cyd.boskoop.viewmodels.SharedbyAppViewModelFactory;
import cyd.boskoop.viewmodels.WelcomeViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;
import java.util.Objects;

import unnamed.AccountApi;
import unnamed.AccountRepository;
import unnamed.BoskoopProvider;
import unnamed.BridgeManagerInterface;
import unnamed.ChooserHolder;
import unnamed.ClientRegistry;
import unnamed.ComponentHolder;
import unnamed.ContactRepository;
import unnamed.ContactRepository2;
import unnamed.DesktopRegistry;
import unnamed.EventDispatcher2;
import unnamed.ExportManagerInterface;
import unnamed.FileManager2;
import unnamed.HttpRequestMarker;
import unnamed.MessageSink;
import unnamed.PreferencesStore;
import unnamed.ServiceProviderFactory;
import unnamed.SessionGuard;
import unnamed.SettingsProvider;
import unnamed.TaskCallback;
import unnamed.TokenProvider;
import unnamed.UrlOpener;
import unnamed.UserAssertHolder;
import unnamed.UserManagerInterface;
import unnamed.ViewModelFactory2;
import unnamed.ViewModelFactoryMap;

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
  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelComponentBuilderImpl(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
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
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    ViewModelFactoryMap component = new ViewModelFactoryMap();
    DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singleton = singletonComponent;
    // Each view model factory is wired to the singleton-scoped providers it depends on
    component.bridgeClientProvider = () -> new BridgeClientViewModel(BoskoopSingletonProvider.provideGson(), (BridgeManagerInterface) singleton.bindBridgeManagerProvider.get(),
        (ComponentHolder) singleton.provideDefaultToolProvider.get(), (AccountApi) singleton.accountManagerProvider.get(), (UserManagerInterface) singleton.userManagerProvider2.get());
    component.bridgeServerProvider = () -> new BridgeServerViewModel((BridgeManagerInterface) singleton.bindBridgeManagerProvider.get(),
        (ComponentHolder) singleton.provideDefaultToolProvider.get(), (AccountApi) singleton.accountManagerProvider.get(), (UserManagerInterface) singleton.userManagerProvider2.get());
    component.changePasswordProvider = new ServiceProviderFactory(singleton.userManagerProvider2,
        singleton.userAssertServiceProvider, 2);
    component.contactProvider = () -> new ContactViewModel((Context) singleton.provideContextProvider.get(),
        (ContactRepository) singleton.contactManagerProvider.get(), (MessageSink) singleton.toastServiceProvider.get(), (ExportManagerInterface) singleton.exportManagerProvider.get(),
        (TaskCallback) singleton.tempFileManagerProvider.get(), (EventDispatcher2) singleton.bindEventBusProvider.get());
    component.driveMultiFileProvider = () -> new DriveMultiFileViewModel((Context) singleton.provideContextProvider.get(),
        (EventDispatcher2) singleton.bindEventBusProvider.get(), (TaskCallback) singleton.tempFileManagerProvider.get());
    // This factory is built once and shared by the drive and account view model factories, so it
    // has to exist before either of them is created.
    Provider csrProvider = () -> new AccountVerificationService((Context) singleton.provideContextProvider.get(),
        (UserManagerInterface) singleton.userManagerProvider2.get(), (CsrService) singleton.csrServiceProvider.get(), (MessageSink) singleton.toastServiceProvider.get());
    component.driveProvider = () -> new DriveViewModel((Context) singleton.provideContextProvider.get(),
        (EventDispatcher2) singleton.bindEventBusProvider.get(), (ClientRegistry) singleton.driveIDentifierProvProvider.get(), new AsyncExecutor(), (TokenProvider) singleton.tokenManagerProvider.get(),
        (FileManager2) singleton.fileManagerProvider.get(), (TaskCallback) singleton.tempFileManagerProvider.get(), (ContactRepository2) singleton.encryptedFileManagerProvider.get(),
        (UserManagerInterface) singleton.userManagerProvider2.get(), (AccountRepository) singleton.providePQDigitEncryptManagerProvider.get(), BoskoopSingletonProvider.provideEncryptManager(),
        (ChooserHolder) singleton.chooserManagerProvider.get(), (ExportManagerInterface) singleton.exportManagerProvider.get(), (DesktopRegistry) singleton.desktopServiceProvider.get(),
        (PreferencesStore) singleton.encryptedSharedPrefsHelperProvider.get(), (HttpRequestMarker) singleton.tempFileImportManagerProvider.get(),
        (SettingsProvider) singleton.bindSecureSettingsProvider.get(), singleton.provideGoldenRequestorProvider, (AccountVerificationService) csrProvider.get(),
        (ContactRepository) singleton.contactManagerProvider.get());
    component.editContactProvider = () -> new EditContactViewModel((Application) singleton.provideApplicationProvider.get(),
        (ContactManager) singleton.contactManagerProvider.get(), (UserAssertHolder) singleton.userAssertServiceProvider.get());
    component.googleCredsProvider = new BoskoopProvider(singleton.bindSecureSettingsProvider, 13);
    component.importFileToDriveProvider = () -> new ImportFileToDriveViewModel((EventDispatcher2) singleton.bindEventBusProvider.get(),
        (TokenProvider) singleton.tokenManagerProvider.get(), (TempFileImportManager) singleton.tempFileImportManagerProvider.get());
    // Shared the same way by the key upgrade and account view model factories, so keep it ahead of
    // both.
    Provider goldenRequestProvider = () -> new LockystarBackupService((Context) singleton.provideContextProvider.get(),
        (UserManagerInterface) singleton.userManagerProvider2.get(), singleton.provideGoldenRequestorProvider, new AsyncExecutor(), (MessageSink) singleton.toastServiceProvider.get(),
        new HttpErrorMessageProvider());
    component.keyUpgradeProvider = () -> new KeyUpgradeViewModel((UserManagerInterface) singleton.userManagerProvider2.get(),
        (ContactRepository) singleton.contactManagerProvider.get(), (LockystarBackupService) goldenRequestProvider.get(), (List) singleton.provideKeyUpgradesProvider.get());
    component.languageProvider = () -> new LanguageViewModel((Context) singleton.provideContextProvider.get(),
        (UserManagerInterface) singleton.userManagerProvider2.get(), (FileManager2) singleton.fileManagerProvider.get());
    component.loginProvider = () -> new LoginViewModel((UserManagerInterface) singleton.userManagerProvider2.get(),
        (EventDispatcher2) singleton.bindEventBusProvider.get(), (SessionGuard) singleton.provideApplicationStateProvider.get());
    component.profilProvider = () -> new ProfilViewModel((Application) singleton.provideApplicationProvider.get(),
        (TokenProvider) singleton.tokenManagerProvider.get(), (UserManagerInterface) singleton.userManagerProvider2.get(), (EventDispatcher2) singleton.bindEventBusProvider.get(),
        (ExportManagerInterface) singleton.exportManagerProvider.get(), (DesktopRegistry) singleton.desktopServiceProvider.get(), (AccountApi) singleton.accountManagerProvider.get(),
        new FormValidator(), (UserAssertHolder) singleton.userAssertServiceProvider.get(), (MessageSink) singleton.toastServiceProvider.get(),
        (ClientRegistry) singleton.driveIDentifierProvProvider.get(), (AccountVerificationService) csrProvider.get(), (LockystarBackupService) goldenRequestProvider.get());
    component.recipientProvider = () -> new RecipientViewModel((Context) singleton.provideContextProvider.get(),
        (ContactManager) singleton.contactManagerProvider.get(), (AccountRepository) singleton.providePQDigitEncryptManagerProvider.get(),
        (TaskCallback) singleton.tempFileManagerProvider.get(), (ClientRegistry) singleton.driveIDentifierProvProvider.get(), (UserManagerInterface) singleton.userManagerProvider2.get(),
        singleton.provideGoldenRequestorProvider, (SettingsProvider) singleton.bindSecureSettingsProvider.get());
    component.recoverAccountProvider = new ViewModelFactory2(singleton.userAssertServiceProvider,
        singleton.provideGoldenRequestorProvider, singleton.bindEventBusProvider, singleton.userManagerProvider,
        singleton.accountManagerProvider);
    component.registerProvider = () -> new RegisterViewModel((UserAssertHolder) singleton.userAssertServiceProvider.get(),
        (UserManagerInterface) singleton.userManagerProvider2.get(), (EventDispatcher2) singleton.bindEventBusProvider.get(), singleton.provideGoldenRequestorProvider,
        new HttpErrorMessageProvider());
    component.settingProvider = () -> new SettingViewModel((Context) singleton.provideContextProvider.get(),
        (UserManager) singleton.userManagerProvider.get(), (PreferencesStore) singleton.encryptedSharedPrefsHelperProvider.get());
    component.sharedProvider = () -> new SharedViewModel((EventDispatcher2) singleton.bindEventBusProvider.get(),
        (TokenProvider) singleton.tokenManagerProvider.get(), (ContactRepository) singleton.contactManagerProvider.get(), (TaskCallback) singleton.tempFileManagerProvider.get());
    component.sharedbyAppProvider = new SharedbyAppViewModelFactory(singleton.provideApplicationProvider,
        singleton.chooserManagerProvider, singleton.tokenManagerProvider, singleton.contactManagerProvider,
        singleton.bindEventBusProvider);
    component.welcomeProvider = () -> new WelcomeViewModel((AccountApi) singleton.accountManagerProvider.get(),
        (EventDispatcher2) singleton.bindEventBusProvider.get(), (SettingsProvider) singleton.bindSecureSettingsProvider.get(), (UrlOpener) singleton.browserOpenerProvider.get());
    return component;
  }
}
