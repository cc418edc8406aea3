/*
 * Hosts the fragment_setting layout as a Hilt-injected fragment, binding a fragment-scoped
 * SettingViewModel to it and observing three of its LiveData streams while the view exists.
 * onAttach comes first: it wraps the host context, lazily creates the FragmentComponentManager and
 * injects members once through SettingFragment_GeneratedInjector. onCreate then obtains the view
 * model and registers an activity-result launcher built from ContactPickContract, and onCreateView
 * binds the view model to the layout. getContext, getDefaultViewModelProviderFactory and
 * onGetLayoutInflater all hand out Hilt-aware objects, so context, view models and inflated views
 * resolve through the fragment's component.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyd.boskoop.viewmodels.SettingViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import unnamed.CallbackDispatcher;
import unnamed.ContactPickContract;
import unnamed.FragmentSettingBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.SettingObserver;

@AndroidEntryPoint
public class SettingFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by initContextWrapper from the first attached context and returned by getContext
     * from then on.
     */
    public ContextWrapper contextWrapper;
    /**
     * Created lazily by componentManager(); volatile so the double-checked lock publishes a fully
     * built instance to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public SettingViewModel viewModel;
    public FragmentSettingBinding binding;
    public ActivityResultLauncher startPicker;
    /**
     * Only set inside initContextWrapper, so it stays false until a wrapper exists.
     */
    public boolean contextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Set by whichever onAttach overload runs first, so members are injected once per instance.
     */
    public boolean injected = false;

    public SettingFragment() {
        super(com.lockystar.ariane.R.layout.fragment_setting);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the manager exists, and the
     * inner test stops two threads from each building one.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Does nothing once contextWrapper is set, so the first attached context wins and later calls
     * reuse that wrapper.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * With no host context this returns null unless contextFixDisabled is true; that flag can only
     * be true after initContextWrapper ran, so the earlier wrapper is returned instead.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Wraps the default factory with Hilt's, so ViewModelProvider(this) in onCreate can build view
     * models that take injected dependencies.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Attaching to a different activity than the one the wrapper was built for fails here with
        // the message below, because the wrapper and injected members would still refer to the old
        // activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Members are injected only on the first attach
        if (!injected) {
            injected = true;
            ((SettingFragment_GeneratedInjector) generatedComponent())
                    .injectSettingFragment((SettingFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * AndroidX's onAttach(Context) itself calls onAttach(Activity) when the host is an activity,
     * so by the time the check below runs injection has usually already happened.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((SettingFragment_GeneratedInjector) generatedComponent())
                    .injectSettingFragment((SettingFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so it survives configuration changes but is not shared with
        // other fragments.
        viewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // Registered in onCreate because AndroidX refuses registration once the fragment is past
        // CREATED; startPicker is then ready for any later launch.
        startPicker = registerForActivityResult(
                new ContactPickContract(1),
                new CallbackDispatcher(16, this)
        );
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated by hand through data binding with the Hilt-wrapped inflater passed in, so this
        // override supplies the view rather than the layout id given to the constructor.
        binding = (FragmentSettingBinding) DataBindingUtil.inflate(inflater, com.lockystar.ariane.R.layout.fragment_setting, container, false);
        // Bind the view model and request a rebind
        binding.viewModel = viewModel;
        // Assigning the field directly skips a setter, so the dirty bit, property notification and
        // rebind request are issued by hand; without them the layout would not pick up the view
        // model until another rebind. The flag is changed while holding the binding's monitor.
        synchronized (binding) {
            binding.dirtyFlags |= 0x10L;
        }
        binding.notifyPropertyChanged(11);
        binding.requestRebind();
        // Layout expressions that read LiveData are observed only while the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Observers tied to the view lifecycle are dropped in onDestroyView, so a view rebuilt
        // from the back stack registers fresh ones instead of piling up duplicates.
        viewModel.getTheme.observe(getViewLifecycleOwner(), new SettingObserver(this, 0));
        viewModel.eventChannel.observe(getViewLifecycleOwner(), new SettingObserver(this, 1));
        viewModel.notificationsLiveData.observe(getViewLifecycleOwner(), new SettingObserver(this, 2));
        return binding.getRoot();
    }

    /**
     * Every view this fragment inflates gets a context tied to the fragment's component, not just
     * the activity's.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
