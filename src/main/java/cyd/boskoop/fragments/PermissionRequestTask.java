/*
 * When run, reports a missing POST_NOTIFICATIONS permission on the event bus as a TextHolder
 * carrying the formatted permissionRequiredError string. It then empties the multi-file view
 * model's available files in place and records on the drive view model that permission was
 * requested.
 */
package cyd.boskoop.fragments;

import com.lockystar.ariane.R;

import java.util.Map;

import unnamed.EventDispatcher2;
import unnamed.TextHolder;

public final class PermissionRequestTask implements Runnable {
    
    public final DriveFragment fragment;
    
    public PermissionRequestTask(DriveFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        EventDispatcher2 eventBus = this.fragment.eventBus;
        Object[] args = new Object[]{"POST_NOTIFICATIONS"};
        String message = this.fragment.requireContext().getString(R.string.permissionRequiredError, args);
        TextHolder event = new TextHolder();
        event.text = message;
        eventBus.dispatch(event);
        ((Map)this.fragment.driveMultiFileViewModel.availableFiles.getValue()).clear();
        this.fragment.driveViewModel.isPermissionRequested = true;
    }
}
