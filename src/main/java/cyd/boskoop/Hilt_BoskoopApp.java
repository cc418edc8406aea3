package cyd.boskoop;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of BoskoopApp. The singleton component is built on first use, from this application
 * as the application context, and the application itself is injected in onCreate.
 */
public abstract class Hilt_BoskoopApp extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> DaggerBoskoopApp_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_BoskoopApp.this))
                    .build());

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Injection runs before super.onCreate, so the fields are set when onCreate of the subclass
     * runs.
     */
    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((BoskoopApp_GeneratedInjector) generatedComponent()).injectBoskoopApp(UnsafeCasts.<BoskoopApp>unsafeCast(this));
        }
    }
}
