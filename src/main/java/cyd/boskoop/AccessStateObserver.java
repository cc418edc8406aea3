/*
 * Observes a Boolean access flag for DriveActivity. On true it wipes the drive view model's keys,
 * broadcasts a refresh, records the user as logged out, schedules a multi-file refresh and closes
 * the activity.
 */
package cyd.boskoop;

import cyd.boskoop.service.AccessState;
import cyd.boskoop.viewmodels.DriveViewModel;

import unnamed.RefreshEvent;
import androidx.lifecycle.Observer;

public final class AccessStateObserver implements Observer {

  public final DriveActivity activity;

  public AccessStateObserver(DriveActivity driveActivity)
  {
    this.activity=driveActivity;
  }

  /**
   * A false value does nothing, and a null value fails when it is unboxed.
   */
  @Override
  public final void onChanged(Object obj)
  {
    // Reset the keys, mark the access as closed and leave the drive screen
    if (((Boolean)obj).booleanValue())
    {
      DriveViewModel driveViewModel = activity.driveViewModel;
      driveViewModel.keyProvider.resetKeys();
      driveViewModel.eventDispatcher.dispatch(new RefreshEvent());

      ((AccessState)activity._accessState).loggedIn = Boolean.FALSE;

      activity.driveMultiFileViewModel.scheduleRefresh();
      activity.finish();
    }
  }
}
