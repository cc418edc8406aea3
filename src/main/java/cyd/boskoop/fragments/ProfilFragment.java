/*
 * Shows the user's profile: the stored tokens in a list, key upgrade, account verification and
 * profile export, with the same hand-written Hilt attach and context code as the login screen.
 * onCreateView gets ProfilViewModel and KeyUpgradeViewModel from the host activity, so both are
 * shared with that activity's other fragments and outlive this view. It then seeds the profile
 * state, reads the arguments, wires buttons and LiveData observers, registers the export launcher
 * and binds the view model to the layout. onStart hands the navigation host to the profile store
 * for a deep action.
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
import android.widget.ImageButton;
import android.widget.Toast;


import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.managers.TokenManager;
import cyd.boskoop.viewmodels.KeyUpgradeViewModel;
import cyd.boskoop.viewmodels.ProfilViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import unnamed.CallbackDispatcher;
import unnamed.ContactPickContract;
import unnamed.ContextUtils;
import unnamed.DispatchingClickListener;
import unnamed.FragmentProfilBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ProfilObserver;
import unnamed.TokenAdapter;

@AndroidEntryPoint
public class ProfilFragment extends Fragment implements GeneratedComponentManagerHolder {

    private static final String TAG = ProfilFragment.class.getName();
    /**
     * Key-upgrade message meaning success. Any other non-null message is taken as a string
     * resource id and shown as it is.
     */
    public static final int DEFAULT_VALUE = 0;

    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public FragmentProfilBinding binding;
    public ProfilViewModel viewModel;
    /**
     * Set by registerForActivityResult, which runs again each time the view is created.
     */
    public ActivityResultLauncher resultLauncher;
    /**
     * Stays 0 when the fragment has no arguments, and becomes -1 when the arguments lack the key.
     */
    public int previousFragmentId;
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    static {
        // Runs once, when the class is first loaded.
        Log.d(TAG, "Loading class ".concat(TAG));
    }

    public ProfilFragment() {
        super(R.layout.fragment_profil);
    }

    /**
     * Any failure here, including a missing nav host or one of another type, is only logged as a
     * warning, so the screen still starts.
     */
    @Override
    public final void onStart() {
        super.onStart();
        try {
            ProfilViewModel model = viewModel;
            NavHostFragment navHostFragment = (NavHostFragment) requireActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment);
            model.getUserProfileStore().invokeDeepAction(navHostFragment);
        } catch (Exception ex) { // NOSONAR
            Log.w(TAG, "Error invoking deepaction", ex);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: only the first caller, or two racing callers, take the lock, and
        // the inner check keeps the manager single.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void initializeComponentContext() {
        // Keeps the first wrapper for the life of the instance; onAttach(Activity) rejects a
        // later, different activity.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null while detached unless the fix is disabled; otherwise it returns the Hilt wrapper,
        // created on first use.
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
        // Only view models requested through this fragment use this factory; the ones in
        // onCreateView come from the activity.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The existing wrapper must belong to the same activity; the injected fields are filled
        // only on the first attach.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((ProfilFragment_GeneratedInjector) generatedComponent())
                    .injectProfilFragment((ProfilFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Injects only if onAttach(Activity), reached through the framework's onAttach(Context),
        // has not done so already.
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((ProfilFragment_GeneratedInjector) generatedComponent())
                    .injectProfilFragment((ProfilFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    final public View onCreateView(LayoutInflater inflater, ViewGroup container, // NOSONAR
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profil, container, false);
        final FragmentActivity activity = this.getActivity();
        // The same ProfilViewModel instance is returned to every fragment of this activity, and it
        // is created through the activity's factory, not the override in this class.
        this.viewModel = new ViewModelProvider(activity).get(ProfilViewModel.class);

        // Seeds the state from the store, so the observer registered at the end first runs with
        // the current profile.
        this.viewModel.getUserProfileState().setValue(viewModel.getUserProfileStore().getUserProfil());
        // getContext returns the Hilt wrapper here, which is why the ContextWrapper cast holds.
        this.viewModel.setContextWrapper((ContextWrapper) getContext()); // NOSONAR

        Bundle bundle = getArguments();
        if (bundle != null) {
            previousFragmentId = bundle.getInt("previousFragmentId", -1);
        }

        // The back button belongs to the activity layout, so this fragment makes it visible and
        // replaces its click listener.
        ImageButton returnb = requireActivity().findViewById(R.id.precedent);
        returnb.setVisibility(View.VISIBLE);
        returnb.setOnClickListener(v->previous());

        KeyUpgradeViewModel keyUpgradeViewModel;
        {
            FragmentActivity hostActivity = getActivity();
            // The shared KeyUpgradeViewModel's message state survives this view, so a result
            // posted earlier is delivered again to this new observer.
            keyUpgradeViewModel = new ViewModelProvider(hostActivity).get(KeyUpgradeViewModel.class);
        }
        binding.keyUpgradeButton.setOnClickListener(v-> {
            keyUpgradeViewModel.upgradeKey();
        });
        // The account server answers a verification request with the certificate link by e-mail.
        binding.getRoot().findViewById(R.id.verifyAccountButton).setOnClickListener(v -> viewModel.accountVerificationService.sendVerificationRequest());
        keyUpgradeViewModel.getMessageState().observe(getViewLifecycleOwner(), res-> {
            // Null is skipped and 0 shows the success text; any other value, such as an error
            // string id, is shown as it is.
            if (res != null) {
                if (res == DEFAULT_VALUE) {
                    showToast(R.string.keyupgrade_success);
                } else {
                    showToast(res);
                }
            }
        });

        RecyclerView recyclerView = binding.recyclerView;
        List tokens;
        try {
            // On BoskoopException the list stays null: the name state keeps its old value, and the
            // adapter is built with null.
            tokens = ((TokenManager) this.viewModel.getTokenManager()).getStoredTokens();
            this.viewModel.getNameState().setValue(tokens);
        } catch (BoskoopException e) {
            Log.e(TAG, "Error while trying to execute getStoredToken method on ProfilViewModel", e);
            tokens = null;
        }
        TokenAdapter adapter = new TokenAdapter(tokens,
                viewModel,
                viewModel.getCertificateService());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Any non-null value redraws the whole list, while null leaves it as it is.
        this.viewModel.getNameState().observe(getViewLifecycleOwner(), l-> {
            if (l != null) adapter.notifyDataSetChanged(); });
        this.viewModel.emailState.observe(getViewLifecycleOwner(), new ProfilObserver(this, 2));
        this.viewModel.passwordState.observe(getViewLifecycleOwner(), new ProfilObserver(this, 3));
        this.viewModel.loadingState.observe(getViewLifecycleOwner(), new ProfilObserver(this, 1));
        this.viewModel.deleteSuccessState.observe(getViewLifecycleOwner(), new ProfilObserver(this, 4));
        bundle = getArguments();
        // Removing the key from the arguments, which stay with the fragment, makes the save
        // proposal run once rather than on every view creation.
        if (bundle != null && bundle.getBoolean("proposeSaveOnLockystar", false)) {
            getArguments().remove("proposeSaveOnLockystar");
            ContextUtils.runWhenReady(getContext(), this.viewModel::proposeSaveOnLockyStar);
        }

        // Registered before the fragment is started, which the Activity Result API requires.
        resultLauncher = (ActivityResultLauncher) registerForActivityResult(new ContactPickContract(4),
                this::onContactPickResult);

        // bind the view model to the layout and schedule a rebind
        this.binding.viewModel = this.viewModel;
        synchronized (this.binding) {
            this.binding.dirtyFlags |= 4L;
        }
        this.binding.notifyPropertyChanged(11);
        this.binding.requestRebind();
        // Unlike the login screen, this binding follows the view lifecycle.
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        // Also runs for the seeded value, because a new observer gets the current value once the
        // view is started.
        this.viewModel.getUserProfileState().observe(getViewLifecycleOwner(), u->bindDataToView());
        return this.binding.getRoot();
    }

    private void showToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The back button: returns to the screen the profile was opened from (DispatchingClickListener
     * kind 3).
     */
    private void previous() {
        // The click is dispatched directly with a null view; the back button goes to the
        // listener's constructor instead.
        new DispatchingClickListener(this, 3, requireActivity().findViewById(R.id.precedent)).onClick(null);
    }

    /**
     * The document chosen for the profile export: CallbackDispatcher kind 13 writes the profile to it.
     */
    private void onContactPickResult(Object result) {
        new CallbackDispatcher(13, this).onActivityResult(result);
    }

    /**
     * Draws the avatar of the current profile; the binding rebinds the fields itself.
     */
    private void bindDataToView() {
        // Reads the state's current value instead of the observed argument; inside the observer
        // call these are the same.
        new ProfilObserver(this, 5).onChanged(viewModel.getUserProfileState().getValue());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the Hilt wrapper so the inflated views get the fragment's
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
