/*
 * Hilt service component that injects BridgeService and MassEncryptionService from the singleton
 * component it wraps. BridgeService receives a single provider. MassEncryptionService receives
 * seven dependencies, and only the golden requestor comes as a provider instead of a resolved
 * value.
 */
package cyd.boskoop;

import cyd.boskoop.bridge.BridgeService;
import cyd.boskoop.bridge.BridgeService_GeneratedInjector;
import cyd.boskoop.bridge.BridgeService_MembersInjector;
import cyd.boskoop.service.MassEncryptionService;
import cyd.boskoop.service.MassEncryptionService_GeneratedInjector;
import cyd.boskoop.service.NotificationBuilder;
import cyd.boskoop.service.ServiceInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;

import unnamed.ClientRegistry;
import unnamed.EventDispatcher2;
import unnamed.SettingsProvider;
import unnamed.UserManagerInterface;

public final class ServiceComponentImpl implements BridgeService_GeneratedInjector,
    MassEncryptionService_GeneratedInjector, ServiceComponent, GeneratedComponent {
  public final DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;

  public ServiceComponentImpl(
      DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public final void injectBridgeService(BridgeService bridgeService) {
    // Passes the provider itself and not its value, so no settings instance is resolved during
    // injection.
    BridgeService_MembersInjector.injectSecureSettings(bridgeService, singletonComponent.bindSecureSettingsProvider);
  }

  @Override
  public final void injectMassEncryptionService(MassEncryptionService massEncryptionService) {
    // A new NotificationBuilder is created on every injection, bound to the application context
    // taken from applicationContextModule.
    ServiceInjector.setNotificationBuilder(massEncryptionService, new NotificationBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule)));
    ServiceInjector.setDriveClientProvider(massEncryptionService, (ClientRegistry) singletonComponent.driveIDentifierProvProvider.get());
    ServiceInjector.setUserManager(massEncryptionService, (UserManagerInterface) singletonComponent.userManagerProvider2.get());
    // The temp file manager comes from the singleton component's tempFileManager() method and not
    // from a provider.
    ServiceInjector.setTempFileManager(massEncryptionService, singletonComponent.tempFileManager());
    ServiceInjector.setSecureSettingsProvider(massEncryptionService, (SettingsProvider) singletonComponent.bindSecureSettingsProvider.get());
    // The golden requestor is handed over as a provider, unlike the resolved values around it, so
    // it is not resolved during injection.
    ServiceInjector.setGoldenRequestor(massEncryptionService, singletonComponent.provideGoldenRequestorProvider);
    ServiceInjector.setEventBus(massEncryptionService, (EventDispatcher2) singletonComponent.bindEventBusProvider.get());
  }
}
