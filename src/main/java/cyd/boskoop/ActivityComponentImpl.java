/*
 * Activity-level injection graph. It answers Hilt's requests for ViewModel keys and factories,
 * creates child builders for fragments, views and ViewModels, and fills the dependency fields of
 * each activity type. Every dependency comes from the shared singleton component. The
 * activity-retained component is only passed on to child builders. Each inject method copies
 * singleton-held objects straight into the activity's package-visible fields, so field names and
 * types here must match the activity classes. The methods keep no state between calls, so each
 * builder or map they return is new.
 */
package cyd.boskoop;

import cyd.boskoop.activities.ChangePasswordActivity;
import cyd.boskoop.service.interfaces.IAppKeyProvider;
import cyd.boskoop.viewmodels.BridgeClientViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.BridgeServerViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.ChangePasswordViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.ContactViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.DriveMultiFileViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.DriveViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.EditContactViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.GoogleCredsViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.ImportFileToDriveViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.KeyUpgradeViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.LanguageViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.LoginViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.MainActivityViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.ProfilViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.RecipientViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.RecoverAccountViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.RegisterViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.SettingViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.SharedViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.SharedbyAppViewModel_HiltModules$KeyModule;
import cyd.boskoop.viewmodels.WelcomeViewModel_HiltModules$KeyModule;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BaseHiltActivity;
import unnamed.DefaultViewComponentBuilder;
import unnamed.EventDispatcher2;
import unnamed.OrganizationManagerInterface;
import unnamed.SessionGuard;
import unnamed.UserManagerInterface;

public final class ActivityComponentImpl extends BoskoopApp_HiltComponents$ActivityC {
  /**
   * Source of every injected object. Each inject method reads providers or accessor methods from
   * it.
   */
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  /**
   * Not used directly here. It is handed to the ViewModel and fragment builders so their
   * components share the same retained scope.
   */
  public final ActivityRetainedComponentImpl activityRetainedComponent;

  /**
   * Alias of this, passed to fragment builders as their parent activity component.
   */
  public final ActivityComponentImpl self = this;

  public ActivityComponentImpl(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  /**
   * Called again by getHiltInternalFactoryFactory(), so the map is rebuilt on every call.
   */
  @Override
  public final Map getViewModelKeys() {
    // Capacity 29 holds the 21 entries below without resizing: the table rounds to 32 slots with a
    // threshold of 24. The linked map keeps insertion order.
    Map map = new LinkedHashMap<>(29);
    // Keys are fully qualified ViewModel class names, and each value comes from that ViewModel's
    // generated KeyModule. A ViewModel missing from this list cannot be created through the Hilt
    // factory.
    map.put("cyd.boskoop.viewmodels.BridgeClientViewModel", BridgeClientViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.BridgeServerViewModel", BridgeServerViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.ChangePasswordViewModel",
        ChangePasswordViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.ContactViewModel", ContactViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.DriveMultiFileViewModel",
        DriveMultiFileViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.DriveViewModel", DriveViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.EditContactViewModel", EditContactViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.GoogleCredsViewModel", GoogleCredsViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.ImportFileToDriveViewModel",
        ImportFileToDriveViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.KeyUpgradeViewModel", KeyUpgradeViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.LanguageViewModel", LanguageViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.LoginViewModel", LoginViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.MainActivityViewModel", MainActivityViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.ProfilViewModel", ProfilViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.RecipientViewModel", RecipientViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.RecoverAccountViewModel",
        RecoverAccountViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.RegisterViewModel", RegisterViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.SettingViewModel", SettingViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.SharedViewModel", SharedViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.SharedbyAppViewModel", SharedbyAppViewModel_HiltModules$KeyModule.provide());
    map.put("cyd.boskoop.viewmodels.WelcomeViewModel", WelcomeViewModel_HiltModules$KeyModule.provide());
    // With 21 entries put above, the unmodifiable view is what is returned. EMPTY_MAP would only
    // apply to an empty map.
    Map keys = map.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map);
    // Wraps the name-keyed map for Dagger's class-key lookup instead of handing the plain map out.
    return LazyClassKeyMap.of(keys);
  }

  @Override
  public final ViewModelComponentBuilder getViewModelComponentBuilder() {
    // A new builder on every call. Both parents are passed so created ViewModels see the same
    // singleton and retained scopes.
    return new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    // Passing self lets fragment components reach this activity component as their parent.
    return new FragmentComponentBuilderImpl(singletonComponent, activityRetainedComponent, self);
  }

  @Override
  public final void injectChangePasswordActivity(ChangePasswordActivity changePwdActivity) {
    // This activity gets only the toast service, and through a static helper rather than direct
    // field assignment as in the other methods.
    cyd.boskoop.activities.ChangePasswordActivityInjector.injectToastService(changePwdActivity,
        singletonComponent.toastService());
  }

  @Override
  public final void injectBridgeClientActivity(BridgeClientActivity bridgeClientActivity) {
    // Provider fields return untyped objects, so each get() is cast to the field type. A
    // mismatched binding fails with ClassCastException when the activity is injected.
    bridgeClientActivity._eventBus = (EventDispatcher2) singletonComponent.bindEventBusProvider.get();
  }

  @Override
  public final void injectBridgeServerActivity(BridgeServerActivity bridgeServerActivity) {
    bridgeServerActivity._eventBus = (EventDispatcher2) singletonComponent.bindEventBusProvider.get();
  }

  @Override
  public final void injectCallbackActivity(CallbackActivity callbackActivity) {
    callbackActivity._eventBus = (EventDispatcher2) singletonComponent.bindEventBusProvider.get();
  }

  @Override
  public final void injectDriveActivity(DriveActivity driveActivity) {
    // DriveActivity's bus field is named eventBus, without the underscore the other activities
    // use.
    driveActivity.eventBus = (EventDispatcher2) singletonComponent.bindEventBusProvider.get();
    // The session guard comes from a provider named for application state. Several activities
    // (Drive, Register, Start) receive it.
    driveActivity._accessState = (SessionGuard) singletonComponent.provideApplicationStateProvider.get();
    driveActivity._toastService = singletonComponent.toastService();
    driveActivity._tempFileImportManager = singletonComponent.tempFileImportManager();
    driveActivity._contactManager = singletonComponent.contactManager();
    driveActivity._userManager = (UserManagerInterface) singletonComponent.userManagerProvider2.get();
  }

  @Override
  public final void injectExternalFileActivity(BaseHiltActivity externalFileActivity) {
    externalFileActivity._eventBus = (EventDispatcher2) singletonComponent.bindEventBusProvider.get();
  }

  @Override
  public final void injectMainActivity(MainActivity mainActivity) {
    // MainActivity gets the key provider and the temp file manager, and no event bus.
    mainActivity._keyProvider = (IAppKeyProvider) singletonComponent.bindAppKeyProvider.get();
    mainActivity._fileManager = singletonComponent.tempFileManager();
  }

  @Override
  public final void injectRegisterActivity(RegisterActivity registerActivity) {
    // RegisterActivity and StartActivity receive the same set of managers. SignInActivity gets
    // that set without _accessState.
    registerActivity._fileManager = singletonComponent.fileManager();
    registerActivity.contactManager = singletonComponent.contactManager();
    registerActivity._eventBus = (EventDispatcher2) singletonComponent.bindEventBusProvider.get();
    registerActivity._userManager = (UserManagerInterface) singletonComponent.userManagerProvider2.get();
    registerActivity._accessState = (SessionGuard) singletonComponent.provideApplicationStateProvider.get();
    registerActivity._tempFileManager = singletonComponent.tempFileManager();
    registerActivity._tempFileImportManager = singletonComponent.tempFileImportManager();
  }

  @Override
  public final void injectSignInActivity(SignInActivity signInActivity) {
    signInActivity._fileManager = singletonComponent.fileManager();
    signInActivity.contactManager = singletonComponent.contactManager();
    signInActivity._eventBus = (EventDispatcher2) singletonComponent.bindEventBusProvider.get();
    signInActivity._userManager = (UserManagerInterface) singletonComponent.userManagerProvider2.get();
    signInActivity._tempFileManager = singletonComponent.tempFileManager();
    signInActivity._tempFileImportManager = singletonComponent.tempFileImportManager();
  }

  @Override
  public final void injectSignUpActivity(SignUpActivity signUpActivity) {
    signUpActivity._eventBus = (EventDispatcher2) singletonComponent.bindEventBusProvider.get();
  }

  @Override
  public final void injectStartActivity(StartActivity startActivity) {
    // StartActivity gets the widest set of dependencies here, matching the fields it declares.
    startActivity._fileManager = singletonComponent.fileManager();
    startActivity.contactManager = singletonComponent.contactManager();
    startActivity._eventBus = (EventDispatcher2) singletonComponent.bindEventBusProvider.get();
    startActivity._userManager = (UserManagerInterface) singletonComponent.userManagerProvider2.get();
    startActivity._accessState = (SessionGuard) singletonComponent.provideApplicationStateProvider.get();
    startActivity._tempFileManager = singletonComponent.tempFileManager();
    startActivity._tempFileImportManager = singletonComponent.tempFileImportManager();
    startActivity._deepActionBuilder = singletonComponent.deepActionBuilder();
    // The provider itself is stored, not a get() result, so the object is only created when
    // StartActivity calls get() on it.
    startActivity._goldenRequestor = singletonComponent.provideGoldenRequestorProvider;
    startActivity._organizationManager =
        (OrganizationManagerInterface) singletonComponent.bindOrganizationManagerProvider.get();
    startActivity._toastService = singletonComponent.toastService();
  }

  @Override
  public final ViewComponentBuilder viewComponentBuilder() {
    // The view builder is created without any parent component.
    return new DefaultViewComponentBuilder();
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Combines a freshly built key map with a new ViewModel component builder each time Hilt asks
    // for the factory.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
  }
}
