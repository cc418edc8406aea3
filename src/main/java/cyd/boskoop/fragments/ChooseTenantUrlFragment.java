package cyd.boskoop.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FragmentTenantUrlChooseBinding;
import unnamed.ViewModelProvider;
import unnamed.BaseFragment;
import unnamed.BindingUtil;
import unnamed.ProviderHolder;

/**
 * A simple fragment to choose the tenant URL
 */
public class ChooseTenantUrlFragment extends BaseFragment {

    public FragmentTenantUrlChooseBinding binding;
    public ProviderHolder viewModel;


    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is not a Hilt entry point, so nothing is injected and the view model comes from the
        // provider alone.
        viewModel = new ViewModelProvider(I()).a(ProviderHolder.class);

        binding = (FragmentTenantUrlChooseBinding) BindingUtil.inflateBinding(com.lockystar.ariane.R.layout.fragment_bridge_server_start, inflater, container);
        // The lifecycle owner is set before the view model is handed over, the reverse of the
        // bridge fragments' order.
        binding.m(this);
        // hand the view model to the binding and mark it dirty
        binding.viewModel = viewModel;
        synchronized (binding) {
            binding.dirtyFlags |= 2L;
        }
        binding.notifyPropertyChanged(11);
        binding.k();

        return binding.d;
    }

}
