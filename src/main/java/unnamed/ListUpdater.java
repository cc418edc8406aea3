package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Observers that push a list into its adapter, selected by kind: 2 shows a drive listing in the
 * drive screen's DriveListAdapter.
 */
public final class ListUpdater implements Observer {
    public final int kind;
    public final Object adapter;

    public ListUpdater(int kind, Object adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 2: {
                DriveListAdapter driveListAdapter = (DriveListAdapter) adapter;
                driveListAdapter.files.setValue((List) value);
                driveListAdapter.refresh();
                return;
            }
            default:
                throw new IllegalStateException("No list update of kind " + kind);
        }
    }
}
