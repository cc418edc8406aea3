/*
 * Hilt fragment component that fills the dependency fields of the app's fragments. Each inject
 * method takes what its fragment needs from the singleton component and either assigns a public
 * field directly or goes through the FragmentFieldInjector, RecoverAccountFieldInjector or
 * RegisterFieldInjector helpers. View model factories come from the activity component, so
 * fragments share the host activity's factory setup, and several fragments get an AccountManager
 * built fresh by accountManager().
 */
package cyd.boskoop;

import com.google.gson.Gson;

import cyd.boskoop.di.BoskoopSingletonProvider;
import cyd.boskoop.fragments.AlreadyAccountFragment;
import cyd.boskoop.fragments.BridgeClientFragment;
import cyd.boskoop.fragments.BridgeClientFragmentAskProfilePassword;
import cyd.boskoop.fragments.BridgeClientFragmentConfirmationNumber;
import cyd.boskoop.fragments.BridgeServerStartFragment;
import cyd.boskoop.fragments.BridgeServerValidationCodeFragment;
import cyd.boskoop.fragments.ContactFragment;
import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.fragments.EditContactFragment;
import cyd.boskoop.fragments.FragmentFieldInjector;
import cyd.boskoop.fragments.GoogleCredsFragment;
import cyd.boskoop.fragments.ImportFileToDriveFragment;
import cyd.boskoop.fragments.LanguageFragment;
import cyd.boskoop.fragments.LoginFragment;
import cyd.boskoop.fragments.ProfilFragment;
import cyd.boskoop.fragments.RecipientFragment;
import cyd.boskoop.fragments.SettingFragment;
import cyd.boskoop.fragments.ShareFileByAppFragment;
import cyd.boskoop.fragments.ShareFileFragment;
import cyd.boskoop.fragments.UpdateProfilFragment;
import cyd.boskoop.fragments.WelcomeFragment;
import cyd.boskoop.fragments.recoverAccount.LostAccountAccessFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountEmailFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountFieldInjector;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountPasswordFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountSuccessFragment;
import cyd.boskoop.fragments.register.RegisterDontStoreOnGoldenFragment;
import cyd.boskoop.fragments.register.RegisterFieldInjector;
import cyd.boskoop.fragments.register.RegisterFragment;
import cyd.boskoop.fragments.register.RegisterSaveChoiceFragment;
import cyd.boskoop.fragments.register.RegisterStoreOnGoldenFragment;
import cyd.boskoop.managers.AccountManager;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.Preconditions;

import unnamed.ClientRegistry;
import unnamed.EventDispatcher2;
import unnamed.HiltFragmentComponent;
import unnamed.SampleFragment;
import unnamed.SettingsProvider;
import unnamed.UserManagerInterface;
import unnamed.ViewWithFragmentComponentBuilderImpl;

/**
 * Extends HiltFragmentComponent, whose type hierarchy declares the inject methods overridden
 * below.
 */
public final class FragmentComponentImpl extends HiltFragmentComponent {
  /**
   * Source of nearly every dependency handed out here; values read from its providers with get()
   * are cast to the interface each fragment expects.
   */
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  /**
   * Kept only so getHiltInternalFactoryFactory can delegate to the activity component.
   */
  public final ActivityComponentImpl activityComponentImpl;

  /**
   * Creates a new AccountManager on every call, so each fragment injected through this method gets
   * its own instance. Gson comes from BoskoopSingletonProvider and is checked before use, and the
   * other eight arguments come from the singleton component, two of them through provider get()
   * calls.
   */
  public final AccountManager accountManager() {
    Gson gson = BoskoopSingletonProvider.provideGson();
    // A null from provideGson becomes an immediate NullPointerException here, not a later failure
    // inside AccountManager.
    Preconditions.checkNotNullFromProvides(gson);
    return new AccountManager(gson, singletonComponent.defaultToolProvider(), (UserManagerInterface) singletonComponent.userManagerProvider2.get(), singletonComponent.fileManager(), singletonComponent.pQDigitEncryptManager(), singletonComponent.contactManager(), singletonComponent.tokenManager(), singletonComponent.encryptedFileManager(), (EventDispatcher2) singletonComponent.bindEventBusProvider.get());
  }

  public FragmentComponentImpl(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent,
      ActivityRetainedComponentImpl componentParent,
      ActivityComponentImpl activityComponentImpl) {
    this.singletonComponent = singletonComponent;
    this.activityComponentImpl = activityComponentImpl;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegating means fragment view models are created by the same factory setup as the host
    // activity's view models.
    return activityComponentImpl.getHiltInternalFactoryFactory();
  }

  @Override
  public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    // Each call returns a fresh builder that holds no reference to this component.
    return new ViewWithFragmentComponentBuilderImpl();
  }

  @Override
  public final void injectAlreadyAccountFragment(AlreadyAccountFragment alreadyAccountFragment) {
    // Gets the fresh instance from the local accountManager() above, not the singleton component's
    // accountManager().
    FragmentFieldInjector.injectAccountManager(alreadyAccountFragment, accountManager());
  }

  @Override
  public final void injectBridgeClientFragment(BridgeClientFragment bridgeClientFragment) {
    // Assigned straight to the public field instead of through FragmentFieldInjector.
    bridgeClientFragment.userAssertService = singletonComponent.userAssertService();
  }

  /**
   * This method and the other empty inject methods leave their fragment unchanged, so this
   * component injects nothing into those fragments.
   */
  @Override
  public final void injectBridgeClientFragmentAskProfilePassword(
      BridgeClientFragmentAskProfilePassword bridgeClientFragmentAskProfilePassword) {
  }

  @Override
  public final void injectBridgeClientFragmentConfirmationNumber(
      BridgeClientFragmentConfirmationNumber bridgeClientFragmentConfirmationNumber) {
  }

  @Override
  public final void injectBridgeServerStartFragment(BridgeServerStartFragment bridgeServerStartFragment) {
  }

  @Override
  public final void injectBridgeServerValidationCodeFragment(
      BridgeServerValidationCodeFragment bridgeServerValidationCodeFragment) {
  }

  @Override
  public final void injectContactFragment(ContactFragment contactFragment) {
  }

  @Override
  public final void injectDriveFragment(DriveFragment driveFragment) {
    // The drive fragment receives only the event bus from this component.
    FragmentFieldInjector.injectEventBus(driveFragment, (EventDispatcher2) singletonComponent.bindEventBusProvider.get());
  }

  @Override
  public final void injectEditContactFragment(EditContactFragment editContactFragment) {
  }

  @Override
  public final void injectGoogleCredsFragment(GoogleCredsFragment googleCredsFragment) {
  }

  @Override
  public final void injectImportFileToDriveFragment(ImportFileToDriveFragment importFileToDriveFragment) {
  }

  @Override
  public final void injectLanguageFragment(LanguageFragment languageFragment) {
  }

  @Override
  public final void injectLoginFragment(LoginFragment loginFragment) {
  }

  @Override
  public final void injectLostAccountAccessFragment(LostAccountAccessFragment lostAccountAccessFragment) {
  }

  @Override
  public final void injectProfilFragment(ProfilFragment profilFragment) {
  }

  @Override
  public final void injectRecipientFragment(RecipientFragment recipientFragment) {
    // RecipientFragment gets both the event bus and the drive client registry through
    // FragmentFieldInjector.
    FragmentFieldInjector.injectRecipientEventBus(recipientFragment, (EventDispatcher2) singletonComponent.bindEventBusProvider.get());
    // The driveIDentifierProvProvider value is cast to ClientRegistry, and injectShareFileFragment
    // hands out the same provider's value.
    FragmentFieldInjector.injectRecipientDriveClientProvider(recipientFragment, (ClientRegistry) singletonComponent.driveIDentifierProvProvider.get());
  }

  @Override
  public final void injectRecoverAccountEmailFragment(RecoverAccountEmailFragment recoverAccountEmailFragment) {
    RecoverAccountFieldInjector.injectEmailEventBus(recoverAccountEmailFragment, (EventDispatcher2) singletonComponent.bindEventBusProvider.get());
    // The email step gets the event bus and the assert service. The password step adds an
    // AccountManager, and the success step has the event bus and an AccountManager but no assert
    // service.
    RecoverAccountFieldInjector.injectEmailAssertService(recoverAccountEmailFragment, singletonComponent.userAssertService());
  }

  @Override
  public final void injectRecoverAccountPasswordFragment(
      RecoverAccountPasswordFragment recoverAccountPasswordFragment) {
    RecoverAccountFieldInjector.injectPasswordEventBus(recoverAccountPasswordFragment, (EventDispatcher2) singletonComponent.bindEventBusProvider.get());
    RecoverAccountFieldInjector.injectPasswordAssertService(recoverAccountPasswordFragment, singletonComponent.userAssertService());
    // Unlike injectRecoverAccountSuccessFragment, this takes the AccountManager from the singleton
    // component's accountManager() and not from the local accountManager() method.
    RecoverAccountFieldInjector.injectPasswordAccountManager(recoverAccountPasswordFragment, singletonComponent.accountManager());
  }

  @Override
  public final void injectRecoverAccountSuccessFragment(
      RecoverAccountSuccessFragment recoverAccountSuccessFragment) {
    RecoverAccountFieldInjector.injectSuccessEventBus(recoverAccountSuccessFragment, (EventDispatcher2) singletonComponent.bindEventBusProvider.get());
    RecoverAccountFieldInjector.injectSuccessAccountManager(recoverAccountSuccessFragment, accountManager());
  }

  @Override
  public final void injectRegisterDontStoreOnGoldenFragment(
      RegisterDontStoreOnGoldenFragment registerDontStoreOnGoldenFragment) {
    // Each register sub-step reads the event bus from bindEventBusProvider at the moment it is
    // injected.
    RegisterFieldInjector.injectDontStoreEventBus(registerDontStoreOnGoldenFragment, (EventDispatcher2) singletonComponent.bindEventBusProvider.get());
  }

  @Override
  public final void injectRegisterFragment(RegisterFragment registerFragment) {
    RegisterFieldInjector.injectRegisterEventBus(registerFragment, (EventDispatcher2) singletonComponent.bindEventBusProvider.get());
    RegisterFieldInjector.injectAssertService(registerFragment, singletonComponent.userAssertService());
    // RegisterFragment is the only register fragment here that also gets the assert service and
    // the secure settings.
    RegisterFieldInjector.injectSecureSettings(registerFragment, (SettingsProvider) singletonComponent.bindSecureSettingsProvider.get());
  }

  @Override
  public final void injectRegisterSaveChoiceFragment(RegisterSaveChoiceFragment registerSaveChoiceFragment) {
    RegisterFieldInjector.injectSaveChoiceEventBus(registerSaveChoiceFragment, (EventDispatcher2) singletonComponent.bindEventBusProvider.get());
  }

  @Override
  public final void injectRegisterStoreOnGoldenFragment(
      RegisterStoreOnGoldenFragment registerStoreOnGoldenFragment) {
    RegisterFieldInjector.injectStoreOnGoldenEventBus(registerStoreOnGoldenFragment, (EventDispatcher2) singletonComponent.bindEventBusProvider.get());
  }

  @Override
  public final void injectSampleFragment(SampleFragment sampleFragment) {
  }

  @Override
  public final void injectSettingFragment(SettingFragment settingFragment) {
  }

  @Override
  public final void injectShareFileByAppFragment(ShareFileByAppFragment shareFileByAppFragment) {
    shareFileByAppFragment.eventBus = (EventDispatcher2) singletonComponent.bindEventBusProvider.get();
  }

  @Override
  public final void injectShareFileFragment(ShareFileFragment shareFileFragment) {
    shareFileFragment.eventBus = (EventDispatcher2) singletonComponent.bindEventBusProvider.get();
    // ShareFileFragment mixes both styles: a direct field assignment for the event bus and
    // FragmentFieldInjector for the drive client registry.
    FragmentFieldInjector.injectDriveClientProvider(shareFileFragment, (ClientRegistry) singletonComponent.driveIDentifierProvProvider.get());
  }

  @Override
  public final void injectUpdateProfilFragment(UpdateProfilFragment updateProfilFragment) {
  }

  @Override
  public final void injectWelcomeFragment(WelcomeFragment welcomeFragment) {
  }
}
