/*
 * Static setters that write injected dependencies into the register fragments' fields.
 * RegisterFragment gets its event bus, assert service and secure settings; the three
 * storage-choice fragments each get an event bus. Each setter only assigns the field, so it must
 * run before the fragment uses that field.
 */
package cyd.boskoop.fragments.register;

import cyd.boskoop.service.UserAssertService;

import unnamed.EventDispatcher2;
import unnamed.SettingsProvider;

public abstract class RegisterFieldInjector {

    public static void injectRegisterEventBus(RegisterFragment fragment,EventDispatcher2 eventDispatcher2) {
        fragment._eventBus = eventDispatcher2;
    }
    public static void injectAssertService(RegisterFragment fragment, UserAssertService userAssertService) {
        fragment._assertService = userAssertService;
    }
    /**
     * CguLinkClickListener later casts this provider to SettingsManager to read "CGUUrl".
     */
    public static void injectSecureSettings(RegisterFragment fragment, SettingsProvider secureSettings) {
        fragment._secureSettings = secureSettings;
    }

    public static void injectStoreOnGoldenEventBus(RegisterStoreOnGoldenFragment fragment,EventDispatcher2 eventDispatcher2) {
        fragment._eventBus = eventDispatcher2;
    }
    public static void injectSaveChoiceEventBus(RegisterSaveChoiceFragment fragment,EventDispatcher2 eventDispatcher2) {
        fragment._eventBus = eventDispatcher2;
    }
    public static void injectDontStoreEventBus(RegisterDontStoreOnGoldenFragment fragment,EventDispatcher2 eventDispatcher2) {
        fragment._eventBus = eventDispatcher2;
    }



}
