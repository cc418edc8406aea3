package cyd.boskoop.bridge;

import javax.inject.Provider;

/**
 * Sets the injected fields of BridgeService. The settings come as a provider, so the service
 * resolves them when it first needs them.
 */
public final class BridgeService_MembersInjector {
  public static void injectSecureSettings(BridgeService instance, Provider secureSettings) {
    instance._secureSettings = secureSettings;
  }
}
