/*
 * Shows the app's language choices as a ListView filled with a LanguageViewModel's languageNames,
 * with a LanguageClickListener that reacts to taps. Hilt injection follows the same steps as the
 * other fragments: the lazily locked component manager, a context wrapper built once on attach,
 * and an injected flag that runs injection a single time across both onAttach overloads.
 * getContext and the cloned layout inflater both return or use that wrapper.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cyd.boskoop.viewmodels.LanguageViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.lifecycle.ViewModelProvider;
import unnamed.LanguageClickListener;
import unnamed.FragmentLanguageBinding;
import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;

/**
 * Le fragement permettant de changer la langue de l'application
 */
@AndroidEntryPoint
public class LanguageFragment extends Fragment implements GeneratedComponentManagerHolder {

    //region ATTRIBUTS

    public ContextWrapper componentContext;
    public volatile FragmentComponentManager fragmentComponentManager;
    /**
     * Fragment-scoped and set in onCreateView. The adapter reads languageNames from it once, when
     * it is created.
     */
    public LanguageViewModel viewModel;
    public FragmentLanguageBinding binding;
    public boolean getContextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach overloads so the fragment is injected only once.
     */
    public boolean injected = false;

    //endregion

    //region CONSTRUCTION DU FRAGMENT

    public LanguageFragment() {
        // The view actually used comes from the data-binding inflation in onCreateView.
        super(com.lockystar.ariane.R.layout.fragment_language);
    }

    /**
     * The unlocked null check avoids taking the lock after creation, and the locked check prevents
     * two managers from being created.
     */
    @Override
    public final FragmentComponentManager componentManager() {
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
     * Builds the wrapper once, from the base context set by onAttach, and records the fix flag at
     * the same time.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * When the base context is null and the fix is enabled, returns null; otherwise returns the
     * wrapper.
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
     * Routes view model creation through Hilt so that injected view models can be built.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Throws if an instance already wrapped for one activity is attached to a different one.
     */
    @Override
    public final void onAttach(Activity activity) {
        // marque l'appel du cycle de vie comme effectue
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((LanguageFragment_GeneratedInjector) generatedComponent())
                    .injectLanguageFragment((LanguageFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((LanguageFragment_GeneratedInjector) generatedComponent())
                    .injectLanguageFragment((LanguageFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same instance survives view recreation.
        viewModel = (LanguageViewModel) new ViewModelProvider(this).get(LanguageViewModel.class);
        binding = (FragmentLanguageBinding) DataBindingUtil.inflate(
                inflater, com.lockystar.ariane.R.layout.fragment_language, container, false);

        // Lets layout expressions observe LiveData while the fragment is started.
        binding.setLifecycleOwner(this);

        //Preparer la listeView et l'adapter
        ListView languageList = binding.languageList;
        // ArrayAdapter with only a row layout expects that layout's root to be a TextView, into
        // which it writes each entry's toString().
        ArrayAdapter adapter = new ArrayAdapter(
                getContext(),
                com.lockystar.ariane.R.layout.item_language_row,
                viewModel.languageNames
        );
        languageList.setAdapter(adapter);

        //Lui attribuer un listener
        languageList.setOnItemClickListener(new LanguageClickListener(this));

        // Returns the data-bound root rather than a view inflated by the base class.
        return binding.getRoot();
    }

    /**
     * The clone carries the Hilt wrapper so inflated views can reach the fragment's component.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    //endregion
}
