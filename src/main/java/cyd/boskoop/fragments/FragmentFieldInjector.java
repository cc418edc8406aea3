/*
 * Static setters that place dependencies into fragment fields. Each one is a plain assignment with
 * no null check, so whatever is passed, including null, becomes the field's value.
 * RecipientFragment gets two of them, its event bus and its drive client provider, through
 * separate calls.
 */
package cyd.boskoop.fragments;

import cyd.boskoop.managers.AccountManager;

import unnamed.ClientRegistry;
import unnamed.EventDispatcher2;

public abstract class FragmentFieldInjector {
    public static void injectAccountManager(AlreadyAccountFragment fragment, AccountManager accountManager) {
        fragment.accountManager = accountManager;
    }

    public static void injectDriveClientProvider(ShareFileFragment fragment, ClientRegistry driveClientProvider) {
        fragment._driveClientProvider = driveClientProvider;
    }

    public static void injectRecipientEventBus(RecipientFragment fragment, EventDispatcher2 eventDispatcher) {
        fragment._eventBus = eventDispatcher;
    }

    public static void injectRecipientDriveClientProvider(RecipientFragment fragment, ClientRegistry driveClientProvider) {
        fragment._driveClientProvider = driveClientProvider;
    }

    public static void injectEventBus(DriveFragment fragment, EventDispatcher2 eventDispatcher) {
        fragment.eventBus = eventDispatcher;
    }
}
