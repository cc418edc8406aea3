package unnamed;

import android.content.Context;

import cyd.boskoop.di.BoskoopSingletonProvider;

/**
 * Factory of the secure settings: the settings manager over the context, the encrypted preferences,
 * the event bus, the app key manager, the user manager, the RSA key manager and the request
 * authenticator.
 */
public final class SecureSettingsFactory implements Provider2 {
    public final Provider2 context;
    public final Provider2 preferences;
    public final Provider2 eventBus;
    public final Provider2 appKeyManager;
    public final Provider2 userManager;
    public final Provider2 rsaKeyManager;
    public final Provider2 requestAuthenticator;

    public SecureSettingsFactory(Provider2 context, Provider2 preferences, Provider2 eventBus, Provider2 appKeyManager,
            Provider2 userManager, Provider2 rsaKeyManager, Provider2 requestAuthenticator) {
        this.context = context;
        this.preferences = preferences;
        this.eventBus = eventBus;
        this.appKeyManager = appKeyManager;
        this.userManager = userManager;
        this.rsaKeyManager = rsaKeyManager;
        this.requestAuthenticator = requestAuthenticator;
    }

    @Override
    public final Object get() {
        return ProvisionChecks.checkNotNull(BoskoopSingletonProvider.bindSecureSettings((Context) context.get(), (PreferencesStore) preferences.get(),
                (EventDispatcher2) eventBus.get(), (IAppKeyManager) appKeyManager.get(), (UserManagerInterface) userManager.get(),
                (KeyCodec) rsaKeyManager.get(), (RequestAuthenticator) requestAuthenticator.get()));
    }
}
