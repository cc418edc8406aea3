/*
 * Creates one ServiceComponentManager per service on first use and uses its component to inject
 * the MassEncryptionService fields.
 */
package unnamed;

import android.app.Service;

import cyd.boskoop.service.MassEncryptionService;
import cyd.boskoop.service.MassEncryptionService_GeneratedInjector;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of MassEncryptionService: the service's fields are injected in onCreate, before the
 * service's own onCreate body runs.
 */
public abstract class ServiceBase extends Service implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked null check in componentManager() sees a fully built manager
     * written by another thread.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock, so two threads that both saw null create only one
                // manager.
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // The flag turns a second call, from onCreate or a subclass, into a no-op, so the fields
        // are injected only once.
        if (!injected) {
            injected = true;
            ((MassEncryptionService_GeneratedInjector) generatedComponent()).injectMassEncryptionService(UnsafeCasts.<MassEncryptionService>unsafeCast(this));
        }
    }
}
