/*
 * One observer class serves four RecipientFragment streams, with actionId choosing the reaction: 0
 * navigates back, 1 shows the unshare tooltip, 2 toggles the action button, and any other id shows
 * a confirm dialog. Cases 0, 1 and the default reset their flag to false after acting, so each
 * true is handled once.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.RecipientFragment;
import androidx.lifecycle.Observer;

public final class RecipientObserver implements Observer {
    public final int actionId;
    public final RecipientFragment fragment;

    public RecipientObserver(RecipientFragment recipientFragment, int i) {
        this.actionId = i;
        this.fragment = recipientFragment;
    }

    @Override
    public final void onChanged(final Object objResult) {
        switch (this.actionId) {
            case 0:
                RecipientFragment fragment = this.fragment;
                // A null value would throw on unboxing here, so this stream must emit only
                // non-null Booleans.
                Boolean value = (Boolean) objResult;
                int i = RecipientFragment.DEFAULT_VALUE;
                if (value) {
                    NavHostFragment.findNavController(fragment).popBackStack();
                    // The reset fires this observer again with false, which returns without
                    // acting.
                    fragment.viewModel.navigateBack.setValue(Boolean.FALSE);
                    return;
                }
                return;
            case 1:
                RecipientFragment fragment2 = this.fragment;
                Boolean value2 = (Boolean) objResult;
                int i2 = RecipientFragment.DEFAULT_VALUE;
                if (value2) {
                    Context context = fragment2.getContext();
                    View view = fragment2.getView();

                    String msg = fragment2.getContext().getResources().getString(R.string.unshareFile);
                    // The cast requires the fragment's context to be a ContextWrapper.
                    ContextWrapper contextWrapper = (ContextWrapper)context;
                    ActionTooltip actionTooltip = new ActionTooltip(contextWrapper, view, msg);
                    actionTooltip.dismissText = fragment2.getContext().getResources().getString(R.string.close);
                    actionTooltip.show();
                    fragment2.viewModel.unshareHintVisible.setValue(Boolean.FALSE);
                    return;
                }
                return;
            case 2:
                // Mirrors both true and false into the button's enabled state, with no reset.
                this.fragment.binding.actionButton.setEnabled(((Boolean) objResult).booleanValue());
                return;
            default:
                RecipientFragment fragment3 = this.fragment;
                Boolean value3 = (Boolean) objResult;
                int i3 = RecipientFragment.DEFAULT_VALUE;
                // Unlike cases 0 and 1, null is tolerated here and treated as false.
                if (value3 != null && value3) {
                    new ConfirmDialogFragment().show(fragment3.getParentFragmentManager(), ConfirmDialogFragment.class.getName());
                    fragment3.viewModel.confirmDialogVisible.setValue(Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}
