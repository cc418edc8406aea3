/*
 * Builds the password change screen on Hilt. The fields are injected when a context first exists,
 * and the view model comes from the Hilt-aware factory. The data-bound layout is attached to the
 * view model before three LiveData observers react to its status, save and cancel values. The
 * observers are bound to this activity, so they stop when it is destroyed.
 */
package cyd.boskoop.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.lockystar.ariane.R;

import cyd.boskoop.service.ToastService;
import cyd.boskoop.viewmodels.ChangePasswordViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import javax.inject.Inject;

import unnamed.ChangePasswordBinding;
import unnamed.MessageSink;

/**
 * Changes the profile password, opened from the profile screen. ChangePasswordBinding checks the
 * form and changes the password; this activity shows the message the view model reports, and
 * closes once the password is changed (isSaving) or the user gives up (isSuccess).
 */
@AndroidEntryPoint
public class ChangePasswordActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * Declared as MessageSink but used as ToastService in the isSaving observer, so the bound
     * implementation must be a ToastService or that cast fails.
     */
    @Inject
    MessageSink _toastService;

    /**
     * Both are set in onCreate and read by the observers, which are registered after them.
     */
    public ChangePasswordBinding binding;
    public ChangePasswordViewModel viewModel;

    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public ChangePasswordActivity() {
        // Registered in the constructor so the fields are injected before onCreate.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            ((ChangePasswordActivity_GeneratedInjector) generatedComponent())
                    .injectChangePasswordActivity((ChangePasswordActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
        // Goes through getDefaultViewModelProviderFactory, so the model is built by Hilt; it is
        // kept across configuration changes, and a recreated activity gets the same instance.
        viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        binding.viewModel = viewModel;
        // The dirty bit is set under the binding's own monitor, then requestRebind re-evaluates
        // the layout with the view model just assigned.
        synchronized (binding) {
            binding.dirtyFlags |= 0x10L;
        }
        binding.requestRebind();
        // Needed for LiveData expressions in the layout to follow the view model; without a
        // lifecycle owner the bound views would not update.
        binding.setLifecycleOwner(this);

        // passwordStrength carries the string id of the last check that failed.
        viewModel.passwordStrength.observe(this, message -> {
            // Null is skipped, so the status view keeps its current text.
            if (message != null) {
                binding.statusView.setText((Integer) message);
            }
        });
        viewModel.isSaving.observe(this, saved -> {
            // Only true closes the screen, after a success toast; the value must not be null, as
            // it is unboxed.
            if ((Boolean) saved) {
                ((ToastService) _toastService).showSuccessToast(getString(R.string.passwordChanged));
                finish();
            }
        });
        viewModel.isSuccess.observe(this, cancelled -> {
            // Closes without a toast, unlike the isSaving branch.
            if ((Boolean) cancelled) {
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null if onCreate failed before the holder was assigned.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
