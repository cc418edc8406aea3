/*
 * A single inactivity check run against a drive view model.
 */
package unnamed;

import cyd.boskoop.viewmodels.DriveViewModel;

/**
 * Implemented by AccessState.
 */
public interface SessionGuard {
    void checkInactivity(DriveViewModel vm);
}
