/*
 * Tracks whether the user is logged in and when the last activity happened. On each
 * checkInactivity call it compares the minutes since that time with a timeout read from resources.
 * It raises KeyMissingEvent when the view model has no key pair and InactivityLogoutEvent once the
 * timeout is reached, then records the current time as the new last activity.
 */
package cyd.boskoop.service;

import android.app.Application;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.DriveViewModel;

import java.security.KeyPair;
import java.util.Calendar;

import unnamed.EventDispatcher2;
import unnamed.InactivityLogoutEvent;
import unnamed.KeyMissingEvent;
import unnamed.SessionGuard;
import unnamed.TimeSource;

/**
 * Observes inactivity timer
 */
public class AccessState extends Application implements SessionGuard {

  public final TimeSource timeService;
  public final EventDispatcher2 eventBus;
  public Boolean loggedIn;
  public Long lastActivityTime;

  public AccessState(
          TimeSource timeService,
          EventDispatcher2 eventBus) {
    this.loggedIn = false;
    this.lastActivityTime = null;
    this.timeService = timeService;
    this.eventBus = eventBus;
  }

  @Override
  public final void checkInactivity(DriveViewModel vm) {
    KeyPair key = vm.keyProvider.getKeyPair();
    // A missing key only dispatches an event, and the inactivity check still runs.
    if (key == null) {
      eventBus.dispatch(new KeyMissingEvent());
    }

    Long now = Calendar.getInstance().getTimeInMillis();
    // Integer division gives whole minutes, so 179,999 ms counts as 2. lastActivityTime starts as
    // null and must be set before the first check, or unboxing throws NullPointerException.
    Long timeElapsed = (now - lastActivityTime) / (60 * 1000);
    Long timeBeforeLogout = (long) ((TimeService) timeService).context.getResources()
            .getInteger(R.integer.timeout_duration_minutes);

    // With a timeout of 5, a gap of exactly 5 minutes logs out, but 4 minutes 59 seconds does not.
    if (timeElapsed >= timeBeforeLogout) {
      loggedIn = false;

      String.valueOf(R.string.inactivityLogout);
      eventBus.dispatch(new InactivityLogoutEvent());
    }

    // The reset also runs after a logout, so the next check measures from this call.
    lastActivityTime = Calendar.getInstance().getTimeInMillis();
  }
}
