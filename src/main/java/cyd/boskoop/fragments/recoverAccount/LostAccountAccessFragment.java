/*
 * Shows the lost-access screen of account recovery. onCreateView inflates the layout, binds it to
 * the RecoverAccountViewModel held by the activity, and observes restoreLiveData; every value that
 * reaches that observer sends navigation on to the recovery e-mail screen.
 */
package cyd.boskoop.fragments.recoverAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.RecoverAccountViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import unnamed.BaseFragment;
import androidx.lifecycle.ViewModel;
import androidx.databinding.DataBindingUtil;
import unnamed.FragmentLostAccessBinding;

/**
 * Setup UI for lost account access.
 */
@AndroidEntryPoint
public class LostAccountAccessFragment extends BaseFragment {

    private RecoverAccountViewModel viewModel;
    private FragmentLostAccessBinding binding;

    @Override
    public ViewModel getViewModel(){
        return  viewModel;
    }

    /**
     * assign data bindings, event triggers and observers.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lost_access, container, false);
        // Scoping the view model to the activity rather than to this fragment gives every recovery
        // screen the same instance, so state set on one screen is seen by the next.
        viewModel = new ViewModelProvider(requireActivity()).get(RecoverAccountViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        viewModel.restoreLiveData.observe(getViewLifecycleOwner(), this::onRestoreRequest);
        return binding.getRoot();
    }

    /**
     * navigate to email setup page.
     */
    private void onRestoreRequest(boolean inactive) {
        // The inactive flag is not read; any emission, true or false, navigates.
        NavController navController = NavHostFragment.findNavController(this);
        navController.navigate(R.id.action_lostAccessFragment_to_recoverAccountEmailFragment, null, null);
    }

}
