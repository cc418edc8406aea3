/*
 * Connects the contact list screen to a ContactViewModel: two LiveData booleans drive the
 * visibility of the empty text, the prompt layout and the search view, and three click listeners
 * forward to the view model. Dirty bits collect pending work under the instance lock.
 * executeBindings takes and clears them, re-registers the LiveData it reads, then applies only the
 * view updates whose bits were set. LiveData changes reach onFieldChange, which sets the matching
 * bit for the next pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.ContactViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public final class ContactListBinding extends ViewDataBinding implements ContactActions {
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long mDirtyFlags;
    public final LinearLayout contactsLayout;
    public final RecyclerView contactList;
    public final TextView emptyText;
    public final SearchView searchView;
    public final FloatingActionButton addButton;
    public final MaterialButton inviteButton;
    public final SwipeRefreshLayout swipeRefresh;
    /** The same list and refresh layout, under the names the fragment and its observer use. */
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ItemClickListener inviteCallback;
    public final ItemClickListener addCallback;
    public final ItemClickListener rootCallback;
    public ContactViewModel viewModel;

    public ContactListBinding(View view) {
        // The 2 is the number of observed fields, matching local ids 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange.
        super(null, view, 2);
        // Eight view slots are filled; slots 6 and 7 come from the id table in the static block
        // and the others from tagged views in the layout.
        Object[] mapped = mapBindings(null, view, 8, null, VIEWS_WITH_IDS);
        this.contactsLayout = (LinearLayout) mapped[3];
        this.contactList = (RecyclerView) mapped[7];
        this.emptyText = (TextView) mapped[2];
        this.searchView = (SearchView) mapped[1];
        this.addButton = (FloatingActionButton) mapped[5];
        this.swipeRefresh = (SwipeRefreshLayout) mapped[6];
        this.recyclerView = this.contactList;
        this.refreshLayout = this.swipeRefresh;
        this.swipeRefreshLayout = this.swipeRefresh;
        this.mDirtyFlags = -1L;
        this.contactsLayout.setTag(null);
        this.emptyText.setTag(null);
        this.searchView.setTag(null);
        this.addButton.setTag(null);
        ((ConstraintLayout) mapped[0]).setTag(null);
        MaterialButton materialButton = (MaterialButton) mapped[4];
        this.inviteButton = materialButton;
        materialButton.setTag(null);
        setRootTag(view);

        this.inviteCallback = new ItemClickListener(this, 2);
        this.addCallback = new ItemClickListener(this, 3);
        this.rootCallback = new ItemClickListener(this, 1);
        synchronized (this) {
            // Only the listener bit is set, yet because 0xd and 0xe both include 0x8, the first
            // pass still reads both LiveData values and sets every visibility along with the
            // listeners.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    // Dirty bits: 0x1 showEmptyText changed, 0x2 showPrompt changed, 0x4 view model, 0x8 listeners.
    @Override
    public final void executeBindings() {
        long flags;
        // Taking and clearing the bits in one locked step means a change that arrives during the
        // pass sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int rootVisibility = 0;
        int emptyVisibility = 0;
        int searchVisibility = 0;
        ContactViewModel vm = this.viewModel;
        if ((0xf & flags) != 0) {
            if ((0xd & flags) != 0) {
                LiveData showEmptyText = vm != null ? vm.showEmptyText : null;
                updateLiveDataRegistration(0, showEmptyText);
                // safeUnbox turns a missing view model or LiveData value into false, so the empty
                // text defaults to GONE.
                boolean empty = safeUnbox(showEmptyText != null ? (Boolean) showEmptyText.getValue() : null);
                if ((0xd & flags) != 0) {
                    flags |= empty ? 0x80L : 0x40L;
                }
                emptyVisibility = empty ? 0 : 8;
            }
            if ((0xeL & flags) != 0) {
                LiveData showPrompt = vm != null ? vm.showPrompt : null;
                updateLiveDataRegistration(1, showPrompt);
                boolean visible = safeUnbox(showPrompt != null ? (Boolean) showPrompt.getValue() : null);
                if ((0xeL & flags) != 0) {
                    flags |= visible ? 0x220L : 0x110L;
                }
                // The prompt layout and search view always get opposite visibilities: showPrompt
                // true gives contactsLayout 0 (VISIBLE) and searchView 8 (GONE), and false or null
                // gives the reverse.
                rootVisibility = visible ? 0 : 8;
                searchVisibility = visible ? 8 : 0;
            }
        }
        // Listeners are attached only on passes carrying bit 0x8, which the constructor sets once.
        if ((8 & flags) != 0) {
            this.contactsLayout.setOnClickListener(this.rootCallback);
            this.addButton.setOnClickListener(this.addCallback);
            this.inviteButton.setOnClickListener(this.inviteCallback);
        }
        if ((0xeL & flags) != 0) {
            this.contactsLayout.setVisibility(rootVisibility);
            this.searchView.setVisibility(searchVisibility);
        }
        if ((0xdL & flags) != 0) {
            this.emptyText.setVisibility(emptyVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 0x8, counts as pending.
            return (this.mDirtyFlags == 0) ? false : true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

            case 0:
                // Only fieldId 0 marks the binding dirty; returning true tells the base class to
                // schedule a rebind, while false leaves the change ignored.
                if (fieldId == 0) {
                    synchronized (this) {
                        long flags = this.mDirtyFlags;
                        this.mDirtyFlags = flags | 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        long flags = this.mDirtyFlags;
                        this.mDirtyFlags = flags | 0x2L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onAction(int callbackId) {
        ContactViewModel vm;
        switch (callbackId) {
            // Ids match the listeners made in the constructor: 1 for contactsLayout and 2 for
            // inviteButton both call onPromptClicked, and 3 for addButton sets showDialog to true.
            // A null view model makes every action a no-op.
            case 2:
                vm = this.viewModel;
                if (vm != null) {
                    vm.onPromptClicked();
                }
                break;
            case 3:
                vm = this.viewModel;
                if (vm != null) {
                    vm.showDialog.setValue(true);
                }
                break;
            case 1:
                vm = this.viewModel;
                if (vm != null) {
                    vm.onPromptClicked();
                }
                break;
        }
    }

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Only these two views are looked up by id; they land in slots 6 and 7, which the
        // constructor reads.
        VIEWS_WITH_IDS.put(R.id.swipe_refresh_layout, 6);
        VIEWS_WITH_IDS.put(R.id.contact_list, 7);
    }
}
