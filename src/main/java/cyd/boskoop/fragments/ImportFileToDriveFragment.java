/*
 * Lists the stored tokens so that one can be chosen as the Drive target for a file, using an
 * ImportFileToDriveViewModel shared across the host activity. onCreateView reads the stored tokens
 * through the view model's TokenManager, filters them and publishes them to tokensLive, then hands
 * the same list to a DriveTokenAdapter and observes later updates. onResume undoes any earlier
 * choice by clearing progressState and the view model's temporary file manager. Hilt injection and
 * context wrapping follow the lazily locked component manager and the once-only injected flag.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.managers.TokenManager;
import cyd.boskoop.viewmodels.ImportFileToDriveViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import java.util.List;

import androidx.fragment.app.Fragment;
import unnamed.FilterPredicate;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import unnamed.FragmentImportDriveChooseBinding;
import unnamed.ResultObserver;
import unnamed.DriveTokenAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

/**
 * Le fragment qui affiche les options pour envoyer un fichier sur le Drive
 */
@AndroidEntryPoint
public class ImportFileToDriveFragment extends Fragment implements GeneratedComponentManagerHolder {

    //region ATTRIBUTS

    public ContextWrapper componentContext;
    public volatile FragmentComponentManager fragmentComponentManager;
    /**
     * Set in onCreateView and scoped to the activity, so it is null until the first view is
     * created.
     */
    public ImportFileToDriveViewModel viewModel;
    public boolean getContextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    //endregion

    //region CONSTRUCTION DU FRAGMENT

    public ImportFileToDriveFragment() {
        super(com.lockystar.ariane.R.layout.fragment_import_drive_choose);
    }

    @Override
    public final void onResume() {
        // marque l'appel du cycle de vie comme effectue
        super.onResume();
        // viewModel is assigned in onCreateView, which runs before onResume. The temporary import
        // manager is only cleared while progressState holds a drive chosen before (given up).
        if (viewModel.progressState.getValue() != null) {
            viewModel.progressState.setValue(null); // reset the obs
            // progressState was set to null just before this call, so a later onResume clears the
            // files only after progressState becomes non-null again.
            viewModel.tempFileImportManager.clearAllFiles();
        }
    }

    /**
     * Returns the activity-scoped view model; it is null before onCreateView.
     */
    public final ViewModel getViewModel() { return viewModel; }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking creates exactly one manager per fragment even if two threads race
        // here.
        if (fragmentComponentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return fragmentComponentManager;
    }

    /**
     * Only the first call builds the wrapper, from the base context that onAttach has set.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns null once the base context is gone, unless the fix flag is disabled.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Lets ViewModelProvider build view models whose dependencies Hilt injects.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * super.onAttach must come first so the wrapper is built from a non-null base context. The
     * check rejects reattaching the instance to a different activity.
     */
    @Override
    public final void onAttach(Activity activity) {
        // marque l'appel du cycle de vie comme effectue
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((ImportFileToDriveFragment_GeneratedInjector) generatedComponent())
                    .injectImportFileToDriveFragment((ImportFileToDriveFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Shares the injected flag with the Activity overload, so the fragment is injected once.
        if (!injected) {
            injected = true;
            ((ImportFileToDriveFragment_GeneratedInjector) generatedComponent())
                    .injectImportFileToDriveFragment((ImportFileToDriveFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentImportDriveChooseBinding binding = (FragmentImportDriveChooseBinding) DataBindingUtil.inflate(
                inflater, com.lockystar.ariane.R.layout.fragment_import_drive_choose, container, false);
        FragmentActivity activity = requireActivity();
        // Using the activity as the ViewModelProvider owner shares this view model, with its
        // tokensLive and progressState, among the activity's fragments.
        this.viewModel = (ImportFileToDriveViewModel) new ViewModelProvider(activity).get(ImportFileToDriveViewModel.class);
        binding.setLifecycleOwner(this);

        //Recuperer les profils existants
        RecyclerView driveList = binding.driveList;
        ImportFileToDriveViewModel importViewModel = this.viewModel;
        List list;
        try {
            // If getStoredTokens throws BoskoopException, the error message is logged and list
            // becomes null.
            list = ((TokenManager) importViewModel.tokenManager).getStoredTokens();
            // removeIf edits the returned list in place before it is published, so the list must
            // be mutable.
            list.removeIf(new FilterPredicate(6));
            importViewModel.tokensLive.setValue(list);
        } catch (BoskoopException e) {
            Log.e("Error while trying to execute getStoredToken method on ProfilViewModel", e.getMessage());
            list = null;
        }
        // The adapter starts with the same list that was just published to tokensLive.
        DriveTokenAdapter adapter = new DriveTokenAdapter(list, this.viewModel);
        driveList.setAdapter(adapter);
        // getContext() supplies the Hilt wrapper as the context for the layout manager.
        driveList.setLayoutManager(new LinearLayoutManager(getContext()));

        //OBSERVATEUR
        this.viewModel.tokensLive.observe(getViewLifecycleOwner(), new ResultObserver(4, adapter));

        return binding.getRoot();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a Hilt wrapper context for views inflated by this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    //endregion

}
