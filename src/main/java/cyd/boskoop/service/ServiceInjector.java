package cyd.boskoop.service;

import cyd.boskoop.managers.TempFileManager;

import unnamed.ComponentProvider;
import unnamed.DriveClientSource;
import unnamed.EventDispatcher2;
import unnamed.SecureSettingsProvider;
import unnamed.UserManagerInterface;

public abstract class ServiceInjector {

    public static void setDriveClientProvider(MassEncryptionService massEncryptionService, DriveClientSource injectedValue) {
        massEncryptionService._driveClientProvider = injectedValue;
    }

    public static void setEventBus(MassEncryptionService massEncryptionService, EventDispatcher2 injectedValue) {
        massEncryptionService._eventBus = injectedValue;
    }

    public static void setGoldenRequestor(MassEncryptionService massEncryptionService, ComponentProvider injectedValue) {
        massEncryptionService._goldenRequestor = injectedValue;
    }

    public static void setNotificationBuilder(MassEncryptionService massEncryptionService, NotificationBuilder injectedValue) {
        massEncryptionService._notificationBuilder = injectedValue;
    }

    public static void setSecureSettingsProvider(MassEncryptionService massEncryptionService, SecureSettingsProvider injectedValue) {
        massEncryptionService._secureSettingsProvider = injectedValue;
    }

    /**
     * This compiles only because TempFileManager is assignable to the TaskCallback field type.
     */
    public static void setTempFileManager(MassEncryptionService massEncryptionService, TempFileManager injectedValue) {
        massEncryptionService._tempFileManager = injectedValue;
    }

    public static void setUserManager(MassEncryptionService massEncryptionService, UserManagerInterface injectedValue) {
        massEncryptionService._userManager = injectedValue;
    }

}
