package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.DriveFragment;

import java.util.List;

/**
 * Local broadcasts of MassEncryptionService ("cyd.boskoop.PROCESSING_FILES_MESSAGE"), selected by
 * kind: 1 shows in the drive screen's progress bar how many files are still being processed, and
 * hides the bar when none is left.
 */
public final class FileProcessingReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public FileProcessingReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (kind != 1) {
            throw new IllegalStateException("No receiver of kind " + kind);
        }
        DriveFragment fragment = (DriveFragment) target;
        if (fragment.binding == null) {
            return;
        }
        List files = (List) intent.getSerializableExtra("PROCESSING_FILES_LIST");
        int count = files == null ? 0 : files.size();
        View bar = fragment.binding.getRoot().findViewById(R.id.treatmentNavigation);
        TextView text = fragment.binding.getRoot().findViewById(R.id.progressionText);
        bar.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        text.setText(context.getString(R.string.processingNFiles, count));
        if (count == 0) {
            fragment.driveViewModel.loadCurrentFolder();
        }
    }
}
