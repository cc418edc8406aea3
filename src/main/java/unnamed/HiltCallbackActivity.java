/*
 * Hilt base for CallbackActivity. It lazily builds one ActivityComponentManager and injects the
 * activity once, when its context becomes available. It ties a SavedStateHandleHolder to the
 * lifecycle: onCreate fetches the holder and, if it is invalid, seeds it with the default
 * view-model creation extras; onDestroy clears it. Injection casts the generated component to
 * CallbackActivity_GeneratedInjector and this to CallbackActivity, so the concrete activity must
 * be a CallbackActivity.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import cyd.boskoop.CallbackActivity;
import cyd.boskoop.CallbackActivity_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCallbackActivity extends AppCompatActivity implements GeneratedComponentManagerHolder
{
    /**
     * Volatile so the double-checked lock in componentManager publishes a fully built manager to
     * other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;
    
    public HiltCallbackActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // ComponentActivity fires context-available listeners at the start of its onCreate, so
        // fields are injected before subclass code in onCreate runs.
        this.addOnContextAvailableListener(context -> this.inject());
    }
    
    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            final Object componentManagerLock = this.componentManagerLock;
            synchronized (componentManagerLock) {
                // Checked again under the lock so two racing threads create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
    
    /**
     * Overridable factory; componentManager calls it at most once per activity instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    
    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt-provided view models can be created for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    public void inject() {
        // The flag makes every call after the first do nothing, so injection happens once.
        if (!this.injected) {
            this.injected = true;
            ((CallbackActivity_GeneratedInjector)this.generatedComponent()).injectCallbackActivity((CallbackActivity)UnsafeCasts.unsafeCast(this));
        }
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
        // Extras are set only when the holder has none yet; a valid holder is left as is.
        if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate never assigned the holder, in which case there is nothing to clear.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
