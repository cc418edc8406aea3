/*
 * Hooks the bridge client screen into Hilt without a generated base class. A listener set up in
 * the constructor injects the fields once a context exists, and the activity component is built
 * lazily on first request. onCreate readies the saved-state holder before inflating the layout,
 * and onDestroy later clears that holder.
 */
package cyd.boskoop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lockystar.ariane.R;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import javax.inject.Inject;

import unnamed.EventDispatcher2;

/**
 * The receiving side of the bridge: hosts the e-mail, code and password pages (nav_bridge_client)
 * that bring a profile from another device, where BridgeServerActivity sends it. Its fragments
 * share the activity's view model.
 */
@AndroidEntryPoint
public class BridgeClientActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * Null until super.onCreate dispatches the context listener, since the activity component sets
     * it in inject, not in the constructor.
     */
    @Inject
    EventDispatcher2 _eventBus;

    /**
     * Volatile so a thread that reads it outside the lock sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public BridgeClientActivity() {
        // Registered in the constructor so the fields are injected before onCreate.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock, so racing callers still create only one manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory builds the view models it knows and passes any other class to the default
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        // Later calls are no-ops, so the fields are injected at most once per instance.
        if (!injected) {
            injected = true;
            ((BridgeClientActivity_GeneratedInjector) generatedComponent())
                    .injectBridgeClientActivity((BridgeClientActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // An invalid holder still lacks creation extras; the activity's defaults are given so a
        // SavedStateHandle can be built for view models.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
        setContentView(R.layout.activity_bridge_client);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
