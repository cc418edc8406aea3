package cyd.boskoop.fragments.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyd.boskoop.viewmodels.RegisterViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.databinding.DataBindingUtil;
import unnamed.EventDispatcher2;
import unnamed.FragmentRegisterStoreOnGoldenBinding;
import unnamed.ObserverCallback;
import androidx.lifecycle.ViewModelProvider;

/**
 * Shows the "store on golden" registration step and turns its progress indicator dot on while the
 * fragment is visible.
 */
@AndroidEntryPoint
public class RegisterStoreOnGoldenFragment extends Fragment {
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
    // Keyed on the hosting activity rather than this fragment, so the instance outlives this
    // fragment's view.
    viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
    binding.viewModel = viewModel;
    // mark the view model binding as changed and schedule a rebind
    synchronized (binding) {
      binding.dirtyFlags |= 1L;
    }
    binding.notifyPropertyChanged(11);
    binding.requestRebind();
    binding.setLifecycleOwner(this);
    _eventBus.register(this);
    // getActivity() cannot be null here because requireActivity() above already succeeded; onPause
    // posts the matching "off" event for the same dot.
    _eventBus.post(createIndicatorEvent(true,
        getActivity().findViewById(com.lockystar.ariane.R.id.indicator_dot_3),
        true));
    // Bound to the view lifecycle, so the observer is dropped when the view is destroyed, not when
    // the fragment is.
    viewModel.resultLiveData.observe(getViewLifecycleOwner(), new ObserverCallback(9, this));
    return binding.getRoot();
  }

  @Override
  public final void onPause() {
    super.onPause();
    _eventBus.post(createIndicatorEvent(false, getActivity().findViewById(com.lockystar.ariane.R.id.indicator_dot_3),false));
  }
}
