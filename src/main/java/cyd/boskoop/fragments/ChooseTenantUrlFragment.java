/*
 * Inflates the tenant URL layout and binds the activity-scoped ProviderHolder into it. Unlike the
 * bridge fragments, it is not a Hilt entry point and needs no injection.
 */
package cyd.boskoop.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FragmentTenantUrlChooseBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import unnamed.ProviderHolder;

/**
 * A simple fragment to choose the tenant URL
 */
public class ChooseTenantUrlFragment extends Fragment {

    public FragmentTenantUrlChooseBinding binding;
    /**
     * Taken from the activity's ViewModelProvider, so it is the ProviderHolder that every fragment
     * of that activity shares.
     */
    public ProviderHolder viewModel;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(ProviderHolder.class);

        binding = (FragmentTenantUrlChooseBinding) DataBindingUtil.inflate(inflater, com.lockystar.ariane.R.layout.fragment_tenant_url_choose, container, false);
        // The owner is set before the view model is assigned, and both are in place before the
        // rebind that requestRebind schedules.
        binding.setLifecycleOwner(this);
        // hand the view model to the binding and mark it dirty
        binding.viewModel = viewModel;
        synchronized (binding) {
            binding.dirtyFlags |= 2L;
        }
        binding.notifyPropertyChanged(11);
        binding.requestRebind();

        return binding.getRoot();
    }

}
