package unnamed;

import androidx.lifecycle.Observer;

import cyd.boskoop.fragments.ShareFileFragment;

import java.util.List;

/**
 * Observers of ShareFileFragment, through its listener holder (CallbackDispatcher2 kind 27:
 * fragment), selected by kind: 0 shows a new contact list, 1 searches again for a new query.
 */
public final class ShareFileObserver implements Observer {
    public final CallbackDispatcher2 listener;
    public final int kind;

    public ShareFileObserver(CallbackDispatcher2 listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (value == null) {
            return;
        }
        ShareFileFragment fragment = (ShareFileFragment) listener.fragment;
        if (kind == 0) {
            fragment.adapter.contacts.clear();
            fragment.adapter.contacts.addAll((List) value);
            fragment.adapter.refresh();
        } else {
            new ShareRecipientListener(fragment).onQueryChanged((String) value);
        }
    }
}
