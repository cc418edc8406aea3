/*
 * Observes LiveData for an edit-contact fragment, with kind choosing the behaviour. Kind 0
 * receives a DriveMail and removes it from the adapter's list. It then notifies the adapter and
 * publishes whether every remaining mail passes DriveMailPredicate(2). Other kinds receive a
 * string. A non-empty string is copied into the recipient input, and the phone LiveData is then
 * reset to empty.
 */
package unnamed;

import cyd.boskoop.fragments.EditContactFragment;
import cyd.boskoop.models.DriveMail;
import cyd.boskoop.viewmodels.EditContactViewModel;

import java.util.ArrayList;
import androidx.lifecycle.Observer;

public final class ContactCallback implements Observer
{
    public final int kind;
    public final EditContactFragment fragment;
    
    public ContactCallback(final EditContactFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final int kind = this.kind;
        final EditContactFragment fragment = this.fragment;
        switch (kind) {
            default: {
                final String s = (String)o;
                if (s.length() > 0) {
                    fragment.binding.recipientInput.setText(s);
                    fragment.viewModel.phoneLive.setValue("");
                }
                return;
            }
            case 0: {
                final DriveMail driveMail = (DriveMail)o;
                final int index = fragment.adapter.driveMails.indexOf(driveMail);
                // A mail that is not in the list gives -1 and is ignored, so removing the same
                // mail twice is harmless.
                if (index != -1) {
                    final DriveMailAdapter manager = fragment.adapter;
                    final ArrayList mails = manager.driveMails;
                    final DriveMailAdapter notifier = manager;
                    if (index >= 0 && index < mails.size()) {
                        mails.remove(index);
                        notifier.notifyItemRemoved(index);
                        // The item count passed here is the new list size, counted from the
                        // removed index.
                        notifier.notifyItemRangeChanged(index, mails.size());
                        final EditContactViewModel d = manager.viewModel;
                        // allMatch on an empty stream is true, so removing the last mail publishes
                        // valid as TRUE.
                        final Boolean b2 = mails.stream().allMatch(new DriveMailPredicate(2));
                        d.validLive.setValue(b2);
                    }
                }
                return;
            }
        }
    }
}
