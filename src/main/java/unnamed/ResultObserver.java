package unnamed;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import cyd.boskoop.fragments.GoogleCredsFragment;
import cyd.boskoop.fragments.UpdateProfilFragment;

/**
 * One observer for several screens; kind picks the branch and target is cast to what that branch
 * expects. Kind 3: GoogleCredsFragment's statusState, true once the credentials are stored, goes
 * back to the previous screen. Kind 10: UpdateProfilFragment's validState enables or disables the
 * save button. Kind 4: ImportFileToDriveFragment's drive accounts fill its list. A null value does
 * nothing.
 */
public class ResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public ResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        if (obj == null) {
            return;
        }
        switch (kind) {
            case 3:
                if ((Boolean) obj) {
                    NavHostFragment.findNavController((GoogleCredsFragment) target).popBackStack();
                }
                return;
            case 4: {
                // ImportFileToDriveFragment's drive accounts
                DriveTokenAdapter adapter = (DriveTokenAdapter) target;
                adapter.tokens = (java.util.List) obj;
                adapter.notifyDataSetChanged();
                return;
            }
            default:
                ((UpdateProfilFragment) target).binding.saveButton.setEnabled((Boolean) obj);
        }
    }
}
