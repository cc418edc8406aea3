/*
 * Handles a pull-to-refresh by reloading the current folder, showing the view model's loading
 * indicator and refreshing the multi-file view model. It then stops the swipe spinner at once
 * instead of waiting for the load.
 */
package unnamed;

import cyd.boskoop.fragments.DriveFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DriveRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
		
	public final DriveFragment fragment;
	
	public DriveRefreshListener(DriveFragment fragment){
		this.fragment=fragment;
	}
	
    @Override
    public void onRefresh() {
		fragment.driveViewModel.loadCurrentFolder();
		fragment.driveViewModel.loadingVisible.setValue(true);
		fragment.driveMultiFileViewModel.refresh();
		fragment.binding.swipeRefreshLayout.setRefreshing(false);
    }	
}
