/*
 * Register step that shows the "store on golden" screen with Hilt injection. onCreateView inflates
 * a data-binding layout and binds it to a RegisterViewModel scoped to the activity. It registers
 * the fragment on the injected event bus and observes the view model's result. Indicator events
 * for indicator_dot_3 are posted with true flags on create and resume, and with false flags on
 * pause. The rest is the Hilt component plumbing: attaching builds a wrapped context and injects
 * _eventBus once, so it must be set before onCreateView uses it.
 */
package cyd.boskoop.fragments.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyd.boskoop.viewmodels.RegisterViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import javax.inject.Inject;

import unnamed.BaseFragment;
import androidx.lifecycle.ViewModel;
import androidx.databinding.DataBindingUtil;
import unnamed.EventDispatcher2;
import unnamed.FragmentRegisterStoreOnGoldenBinding;
import unnamed.ObserverCallback;
import androidx.lifecycle.ViewModelProvider;

@AndroidEntryPoint
public class RegisterStoreOnGoldenFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Filled by inject() during onAttach, which comes before onCreateView in the fragment lifecycle.
   */
  @Inject
  EventDispatcher2 _eventBus;

  public RegisterViewModel viewModel;

  @Override
  public final ViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FragmentRegisterStoreOnGoldenBinding binding =
        DataBindingUtil.inflate(inflater, com.lockystar.ariane.R.layout.fragment_register_store_on_golden, container, false);
    // Using requireActivity() as the owner means every fragment in the same activity that asks for
    // RegisterViewModel gets this one instance, so the register steps share form and result state.
    viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
    binding.viewModel = viewModel;
    // mark the view model binding as changed and schedule a rebind
    synchronized (binding) {
      binding.dirtyFlags |= 1L;
    }
    binding.notifyPropertyChanged(11);
    binding.requestRebind();
    binding.setLifecycleOwner(this);
    // The fragment registers with the bus before posting, so it is already subscribed when its own
    // indicator event goes out.
    _eventBus.register(this);
    _eventBus.post(createIndicatorEvent(true,
        getActivity().findViewById(com.lockystar.ariane.R.id.indicator_dot_3),
        true));
    // The observer is tied to the view's lifecycle, so it stops receiving results once this view
    // is destroyed and is added again on the next onCreateView.
    viewModel.resultLiveData.observe(getViewLifecycleOwner(), new ObserverCallback(9, this));
    return binding.getRoot();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Posted again on resume because onPause turns the indicator off. Returning to this step
    // re-lights dot 3 without recreating the view.
    _eventBus.post(createIndicatorEvent(true,
        getActivity().findViewById(com.lockystar.ariane.R.id.indicator_dot_3),
        true));
  }

  @Override
  public final void onPause() {
    super.onPause();
    _eventBus.post(createIndicatorEvent(false, getActivity().findViewById(com.lockystar.ariane.R.id.indicator_dot_3),false));
  }

    public ContextWrapper componentContext;
    /**
     * Volatile together with the lock gives double-checked creation below: at most one
     * FragmentComponentManager is created, and threads that skip the lock still see it fully
     * built.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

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
     * Runs its body only once per instance. Later calls keep the first wrapper and the fix flag
     * that was read with it.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While detached, super.getContext() is null and the fragment returns null, unless the
        // flag disables the fix; then the earlier wrapper is returned even after detach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // On a second attach the stored wrapper must resolve to the same activity; otherwise the
        // state check throws, because the component was built for the first host.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public final void inject() {
        // Both onAttach overloads can run for a single attach, since the framework's
        // onAttach(Context) calls onAttach(Activity). The flag keeps field injection to one pass.
        if (!injected) {
            injected = true;
            ((RegisterStoreOnGoldenFragment_GeneratedInjector) generatedComponent()).injectRegisterStoreOnGoldenFragment((RegisterStoreOnGoldenFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapped context makes views inflated by this fragment see
        // the Hilt component context rather than the bare activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
