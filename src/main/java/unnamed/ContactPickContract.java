package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The activity-result contracts R8 merged into one class, picked by kind: 1 chooses a folder
 * (ActivityResultContracts.OpenDocumentTree: Uri in, the chosen tree Uri out), 4 starts an
 * activity for its result (StartActivityForResult: Intent in, ActivityResult out).
 */
public final class ContactPickContract extends ActivityResultContract<Object, Object> {
    public final ActivityResultContract contract;

    public ContactPickContract(int kind) {
        this.contract = kind == 1 ? new ActivityResultContracts.OpenDocumentTree() : new ActivityResultContracts.StartActivityForResult();
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        return contract.createIntent(context, input);
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }
}
