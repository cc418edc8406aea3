package cyd.boskoop;

import dagger.hilt.android.HiltAndroidApp;

import unnamed.EventDispatcher2;
import unnamed.GlobalExceptionHandler;
import unnamed.SettingsProvider;

/**
 * The application class named in the manifest, and the root of the Hilt graph. Hilt_BoskoopApp
 * builds the singleton component and injects the fields below before onCreate returns.
 */
@HiltAndroidApp
public class BoskoopApp extends Hilt_BoskoopApp {
    /**
     * Created with the component; creating it registers it on the event bus, so the messages posted
     * for the user are shown from the start.
     */
    GlobalExceptionHandler globalExceptionHandler;
    EventDispatcher2 _eventBus;
    /**
     * Resolving the settings here starts their initialization thread when the app starts.
     */
    SettingsProvider _secureSettings;
}
