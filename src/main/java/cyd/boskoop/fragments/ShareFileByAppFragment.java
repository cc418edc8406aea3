/*
 * Builds a sharing list for one DriveFileEntity passed in the arguments, using a
 * SharedbyAppViewModel shared with the host activity. Hilt setup follows the attach-time pattern:
 * onAttach wraps the host context and injects members once via
 * ShareFileByAppFragment_GeneratedInjector. onCreateView binds the view model, builds a vertical
 * RecyclerView with an initially empty ContactListAdapter, hands the entity to
 * viewModel.selectFile, wires the search box and observes contacts and statusLiveData with the
 * view's lifecycle. onDestroyView hides the progress layout and resets statusLiveData, which
 * matters because the activity-scoped view model outlives each view.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyd.boskoop.viewmodels.SharedbyAppViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import digit.apimanagement.DriveFileEntity;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import unnamed.ContactListAdapter;
import unnamed.EventDispatcher2;
import unnamed.FragmentShareFilebyappBinding;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ProfileInstallerAdapter;
import unnamed.ProgressRequestBody;
import unnamed.SharedByAppObserver;

@AndroidEntryPoint
public class ShareFileByAppFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    /**
     * Taken from the activity's store in onCreateView, not from this fragment's.
     */
    public SharedbyAppViewModel viewModel;
    public ContactListAdapter adapter;
    public FragmentShareFilebyappBinding binding;
    public EventDispatcher2 eventBus;
    /**
     * Only set inside initContextWrapper, so it is false until a wrapper exists.
     */
    public boolean contextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    /**
     * Guards against injecting twice when both onAttach overloads run.
     */
    public boolean injected = false;

    public ShareFileByAppFragment() {
        super(com.lockystar.ariane.R.layout.fragment_share_filebyapp);
    }

    /**
     * Double-checked lazy creation: the outer test avoids locking once set, the inner one prevents
     * two managers.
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

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Null when detached unless contextFixDisabled is set, which can only happen after
     * initContextWrapper has stored a wrapper, so that wrapper is returned.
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

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails if the fragment is re-attached to an activity other than the one its wrapper was
        // built for.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Members are injected only on the first attach
        if (!injected) {
            injected = true;
            ((ShareFileByAppFragment_GeneratedInjector) generatedComponent())
                    .injectShareFileByAppFragment((ShareFileByAppFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Runs after any onAttach(Activity) call that AndroidX's own onAttach(Context) makes, so the
     * injected flag keeps injection to one pass.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ShareFileByAppFragment_GeneratedInjector) generatedComponent())
                    .injectShareFileByAppFragment((ShareFileByAppFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Activity-scoped, so the same instance and the values in its LiveData are shared with
        // other fragments of the activity and survive this view.
        viewModel = new ViewModelProvider(requireActivity()).get(SharedbyAppViewModel.class);
        binding = (FragmentShareFilebyappBinding) DataBindingUtil.inflate(inflater, com.lockystar.ariane.R.layout.fragment_share_filebyapp, container, false);
        // Bind the view model and request a rebind
        binding.viewModel = viewModel;
        synchronized (binding) {
            // The direct field assignment skips a setter, so the dirty bit, notification and
            // rebind are requested by hand, with the bit set under the binding's monitor.
            binding.dirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(11);
        binding.requestRebind();
        // Layout bindings follow the view's lifecycle, as do the observers below.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        SearchView searchView = binding.searchView;
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        // If getArguments() is null this throws; a missing key instead yields null, which is
        // passed on to selectFile unchecked.
        DriveFileEntity driveFileEntity = (DriveFileEntity) getArguments().getSerializable("DriveFileEntity");
        RecyclerView recyclerView = binding.recyclerView;
        // 1 is LinearLayoutManager's vertical orientation; false keeps items in normal, not
        // reversed, order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        // The adapter starts with this empty list; nothing in this method adds to it.
        ArrayList items = new ArrayList();
        ProgressRequestBody itemListener = new ProgressRequestBody(this, 7, recyclerView);
        ContactListAdapter contactListAdapter = new ContactListAdapter();
        contactListAdapter.contacts = items;
        contactListAdapter.host = itemListener;
        adapter = contactListAdapter;
        recyclerView.setAdapter(contactListAdapter);
        // Runs on every view creation, so a view rebuilt from the back stack selects the entity
        // again.
        viewModel.selectFile(driveFileEntity);
        searchView.setOnQueryTextListener(new ProfileInstallerAdapter(17, this));
        // Both observers are bound to the view lifecycle and removed with the view.
        viewModel.contacts.observe(getViewLifecycleOwner(), new SharedByAppObserver(this, 0));
        viewModel.statusLiveData.observe(getViewLifecycleOwner(), new SharedByAppObserver(this, 1));
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // progressLayout is still reachable after super.onDestroyView because the binding field is
        // kept.
        super.onDestroyView();
        binding.progressLayout.rootView.setVisibility(View.GONE);
        // The view model outlives this view, so the status is reset to false to keep the next view
        // from starting with the last value; setValue is allowed because onDestroyView runs on the
        // main thread.
        viewModel.statusLiveData.setValue(false);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
