/*
 * Static setters that assign each injectable field of a MassEncryptionService from outside that
 * class. This works because the fields are package-private and this class is in the same package.
 */
package cyd.boskoop.service;

import cyd.boskoop.managers.TempFileManager;

import javax.inject.Provider;

import unnamed.ClientRegistry;
import unnamed.EventDispatcher2;
import unnamed.SettingsProvider;
import unnamed.UserManagerInterface;

/**
 * Abstract with only static members, so it is never instantiated.
 */
public abstract class ServiceInjector {

    /**
     * onStartCommand later casts this value to DriveClientProvider, so any other ClientRegistry
     * fails there.
     */
    public static void setDriveClientProvider(MassEncryptionService massEncryptionService, ClientRegistry injectedValue) {
        massEncryptionService._driveClientProvider = injectedValue;
    }

    public static void setEventBus(MassEncryptionService massEncryptionService, EventDispatcher2 injectedValue) {
        massEncryptionService._eventBus = injectedValue;
    }

    /**
     * A raw Provider, later handed to PermissionSyncTask.
     */
    public static void setGoldenRequestor(MassEncryptionService massEncryptionService, Provider injectedValue) {
        massEncryptionService._goldenRequestor = injectedValue;
    }

    /**
     * The instance set here is also used by pool threads and the worker thread.
     */
    public static void setNotificationBuilder(MassEncryptionService massEncryptionService, NotificationBuilder injectedValue) {
        massEncryptionService._notificationBuilder = injectedValue;
    }

    public static void setSecureSettingsProvider(MassEncryptionService massEncryptionService, SettingsProvider injectedValue) {
        massEncryptionService._secureSettingsProvider = injectedValue;
    }

    /**
     * Stores a TempFileManager in the TaskCallback-typed field, which compiles only because
     * TempFileManager is a TaskCallback.
     */
    public static void setTempFileManager(MassEncryptionService massEncryptionService, TempFileManager injectedValue) {
        massEncryptionService._tempFileManager = injectedValue;
    }

    public static void setUserManager(MassEncryptionService massEncryptionService, UserManagerInterface injectedValue) {
        massEncryptionService._userManager = injectedValue;
    }

}
