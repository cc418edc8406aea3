package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import cyd.boskoop.fragments.ContactFragment;
import cyd.boskoop.viewmodels.ContactViewModel;

/**
 * What the contact screen's observers and callbacks act on: the fragment, its view model and its
 * two bottom sheets (the add sheet and the options sheet of one contact). The fragment fills it in.
 */
public final class ContactFragmentHelper {
    public ContactFragment fragment;
    public ContactViewModel viewModel;
    public BottomSheetDialog bottomSheetDialog;
    public BottomSheetDialog optionsBottomSheetDialog;
}
