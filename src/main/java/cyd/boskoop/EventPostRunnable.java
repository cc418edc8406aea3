/*
 * Dispatches a RefreshEvent on the activity's event bus and then sets the drive view model's
 * empty-folder flag to false, all as one queueable Runnable.
 */
package cyd.boskoop;

import unnamed.EventDispatcher2;
import unnamed.RefreshEvent;

public final class EventPostRunnable implements Runnable {
    public final DriveActivity activity;

    public EventPostRunnable(DriveActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void run() {
      EventDispatcher2 eventBus = activity.eventBus;
      eventBus.dispatch(new RefreshEvent());
      activity.driveViewModel.emptyFolderLive.setValue(Boolean.FALSE);
    }
  }
