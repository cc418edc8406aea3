package unnamed;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.DriveActivity;
import cyd.boskoop.fragments.AlreadyAccountFragment;

/**
 * Observers of the already-have-an-account page, chosen by kind: 0 the account imported from the
 * profile file opens the drive screen, 1 shows the message of a failed import, 2 goes to the
 * recovery by e-mail, 3 opens the file picker for the profile file.
 */
public final class WelcomeObserver implements Observer {
    public final AlreadyAccountFragment fragment;
    public final int kind;

    public WelcomeObserver(AlreadyAccountFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (value == null) {
            return;
        }
        switch (kind) {
            case 0: {
                Intent intent = new Intent(fragment.requireContext(), DriveActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
                fragment.requireActivity().finish();
                return;
            }
            case 1:
                Toast.makeText(fragment.requireContext(), (Integer) value, Toast.LENGTH_LONG).show();
                fragment.welcomeViewModel.status.setValue(null);
                return;
            case 2:
                if (Boolean.TRUE.equals(value)) {
                    fragment.welcomeViewModel.navigation.setValue(Boolean.FALSE);
                    NavHostFragment.findNavController(fragment).navigate(R.id.recoverAccountEmailFragment, null, null);
                }
                return;
            default:
                fragment.welcomeViewModel.success.setValue(null);
                fragment.resultLauncher.launch("*/*");
        }
    }
}
