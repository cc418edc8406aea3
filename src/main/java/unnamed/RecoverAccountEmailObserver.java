/*
 * Observer for three Boolean signals from the email recovery screen, chosen by kind. Kind 0
 * installs a back-press callback when asked, kind 1 opens the success screen and any other kind
 * opens the lost-access screen. Each handled signal is reset to false right after acting, so a
 * replayed true value, for example to a new observer after recreation, does not trigger the action
 * again.
 */
package unnamed;

import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.recoverAccount.RecoverAccountEmailFragment;
import androidx.lifecycle.Observer;

public final class RecoverAccountEmailObserver implements Observer {
    public final int kind;
    public final RecoverAccountEmailFragment fragment;

    public RecoverAccountEmailObserver(RecoverAccountEmailFragment recoverAccountEmailFragment, int i) {
        this.kind = i;
        this.fragment = recoverAccountEmailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RecoverAccountEmailFragment recoverAccountEmailFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Boolean.TRUE.equals treats null as false, unlike the other kinds, which unbox
                // the value and need it non-null.
                if (Boolean.TRUE.equals((Boolean) obj)) {
                    // The callback is registered with the activity as its lifecycle owner, so the
                    // dispatcher removes it when the activity is destroyed.
                    recoverAccountEmailFragment.requireActivity().getOnBackPressedDispatcher().addCallback(recoverAccountEmailFragment.getActivity(), new FragmentBackCallback(recoverAccountEmailFragment, 3));
                    recoverAccountEmailFragment.welcomeViewModel.backHandlerRequested.setValue(Boolean.FALSE);
                    return;
                }
                return;
            case 1:
                if (((Boolean) obj).booleanValue()) {
                    // Navigates before clearing the flag, so the reset to false cannot trigger a
                    // second navigation.
                    NavHostFragment.findNavController(recoverAccountEmailFragment).navigate(R.id.action_recoverAccountEmailFragment_to_recoverAccountSuccessFragment, null, null);
                    recoverAccountEmailFragment.viewModel.navigateToSuccess.setValue(Boolean.FALSE);
                    return;
                }
                return;
            default:
                if (((Boolean) obj).booleanValue()) {
                    // Same pattern as kind 1, for the lost-access destination and its own flag.
                    NavHostFragment.findNavController(recoverAccountEmailFragment).navigate(R.id.action_recoverAccountEmailFragment_to_lostAccountAccessFragment, null, null);
                    recoverAccountEmailFragment.viewModel.navigateToLostAccess.setValue(Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}
