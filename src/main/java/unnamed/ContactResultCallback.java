package unnamed;

import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cyd.boskoop.viewmodels.ContactViewModel;

/**
 * The file chosen for a contact: kind 0 saves the contact asked for to it, any other kind imports
 * the contacts it holds. A cancelled choice does nothing.
 */
public final class ContactResultCallback implements ActivityResultCallback {
    public final int kind;
    public final ContactFragmentHelper host;

    public ContactResultCallback(ContactFragmentHelper host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        Intent data = activityResult.getData();
        ContactViewModel viewModel = this.host.viewModel;
        // -1 is Activity.RESULT_OK.
        boolean chosen = activityResult.getResultCode() == -1 && data != null && data.getData() != null;
        switch (this.kind) {
            case 0:
                if (chosen) {
                    viewModel.exportContact(data.getData());
                }
                // Cleared so that the request does not open the file picker again when the view
                // is rebuilt.
                viewModel.messageEvent.setValue(null);
                return;
            default:
                if (chosen) {
                    // A file that holds no contact list is only logged.
                    try {
                        viewModel.importContact(data.getData());
                    } catch (Exception e) {
                        Log.d("ih", "Error on importContact", e);
                    }
                }
                return;
        }
    }
}
