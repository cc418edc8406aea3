/*
 * Profile-editing screen that Hilt injects on attach and whose view binds a ProfilViewModel. On
 * view creation it seeds the view model with the stored user profile and shows the host activity's
 * back button. It also attaches text watchers to the username and phone fields and observes the
 * picked phone, error, validity and certificate states for the life of the view. navigateToProfil
 * moves on to the profile screen, forwarding which screen opened this one. The Hilt members route
 * getContext, layout inflation and view model creation through a component-aware context.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.models.UserProfile;
import cyd.boskoop.viewmodels.ProfilViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import unnamed.DispatchingClickListener;
import androidx.lifecycle.ViewModelProvider;
import unnamed.MultiTextWatcher;
import unnamed.ObserverBinding;
import unnamed.ProfileEditBinding;
import unnamed.ProfileFieldCallback;
import unnamed.ValidStateObserver;
import unnamed.ValidationTextWatcher;

@AndroidEntryPoint
public class UpdateProfilFragment extends Fragment implements GeneratedComponentManagerHolder {

    public static final String TAG = LoginFragment.class.getName();

    /**
     * Hilt context wrapper, built lazily from the base context the first time onAttach or
     * getContext needs it.
     */
    public ContextWrapper componentContext;
    /**
     * Volatile so the double-checked creation in componentManager publishes a fully built manager
     * to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public ProfilViewModel profilViewModel;
    public ProfileEditBinding binding;
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    /**
     * Guards against injecting twice, because both onAttach overloads can run for a single attach.
     */
    public boolean injected = false;

    public UpdateProfilFragment() {
        super(R.layout.fragment_login);
    }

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
     * Reads profilFragmentInit from the arguments, defaulting to -1 when the key is absent, and
     * passes it on as previousFragmentId. For example, a missing key sends previousFragmentId -1
     * to the profile screen. The given image is hidden only after navigation is requested.
     */
    public final void navigateToProfil(ImageView image) {
        int fragmentId = getArguments().getInt("profilFragmentInit", -1);
        Bundle bundle = new Bundle();
        bundle.putInt("previousFragmentId", fragmentId);
        NavHostFragment.findNavController(this).navigate(R.id.profilFragment, bundle, null);
        image.setVisibility(View.GONE);
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While detached, super.getContext() is null, and null is returned unless the get-context
        // fix is disabled. Otherwise the wrapper is built if needed and returned.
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
        // Rejects reattachment to an activity other than the one the existing wrapper was created
        // for, since the wrapper and the injected fields belong to that first activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((UpdateProfilFragment_GeneratedInjector) generatedComponent())
                    .injectUpdateProfilFragment((UpdateProfilFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach(Context) can call the Activity overload above, which injects first. In
        // that case the injected flag turns this block into a no-op.
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((UpdateProfilFragment_GeneratedInjector) generatedComponent())
                    .injectUpdateProfilFragment((UpdateProfilFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "enter onCreateView");
        binding = (ProfileEditBinding) DataBindingUtil.inflate(inflater, R.layout.update_profil, container, false);
        Log.d(TAG, "loading LoginViewModel");
        profilViewModel = (ProfilViewModel) new ViewModelProvider(this)
            .get(ProfilViewModel.class);
        // Seeds the editable state with the stored profile before any observer or binding reads
        // it.
        UserProfile userProfile = profilViewModel.userProfileStore.getUserProfil();
        profilViewModel.userProfileState.setValue(userProfile);
        profilViewModel.contextWrapper = (ContextWrapper) getContext();
        // The back button lives in the activity layout, not in this fragment's binding, so it is
        // looked up through requireActivity().
        ImageButton back = requireActivity().findViewById(R.id.precedent);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new DispatchingClickListener(this, 5, back));
        EditText inputUsername = binding.getRoot().findViewById(R.id.username);
        EditText inputPhoneNumber = binding.getRoot().findViewById(R.id.userPhoneNumber);
        inputUsername.addTextChangedListener(new ValidationTextWatcher(this,inputUsername,1));
        inputPhoneNumber.addTextChangedListener(new MultiTextWatcher(4,this));
        // These observers use the view lifecycle owner, so they detach when the view is destroyed
        // and are not duplicated when the view is recreated.
        profilViewModel.pickedPhone.observe(getViewLifecycleOwner(),new ProfileFieldCallback(this,inputPhoneNumber,0));
        profilViewModel.errorState.observe(getViewLifecycleOwner(), new ProfileFieldCallback(this,inputPhoneNumber,1));
        profilViewModel.validState.observe(getViewLifecycleOwner(), new ValidStateObserver(10,this));
        profilViewModel.certState.observe(getViewLifecycleOwner(), new ObserverBinding(this,back,4));
        // Bind the view model and schedule a rebind
        ProfileEditBinding profileBinding = binding;
        profileBinding.viewModel = profilViewModel;
        // The dirty flag is set while holding the binding's monitor, so the update cannot
        // interleave with other code that locks the binding.
        synchronized (profileBinding) {
            profileBinding.dirtyFlags |= 8L;
        }
        profileBinding.notifyPropertyChanged(11);
        profileBinding.requestRebind();
        // With the view lifecycle owner set, LiveData expressions in the layout update only while
        // the view is active.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        Log.d(TAG, "exit onCreateView");
        return binding.getRoot();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a Hilt wrapper so that views inflated for this fragment see the
        // component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
