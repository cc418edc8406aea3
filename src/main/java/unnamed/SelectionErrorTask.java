package unnamed;

import cyd.boskoop.viewmodels.DriveMultiFileViewModel;

/**
 * Reports on the main thread that a mass operation refused count files of the selection; message
 * is the string resource that takes the count.
 */
public final class SelectionErrorTask implements Runnable {
    public final DriveMultiFileViewModel viewModel;
    public final int message;
    public final int count;

    public SelectionErrorTask(DriveMultiFileViewModel viewModel, int message, int count) {
        this.viewModel = viewModel;
        this.message = message;
        this.count = count;
    }

    @Override
    public final void run() {
        viewModel.driveManager.post(new IntTuple(message, count, 0));
    }
}
