package unnamed;

import cyd.boskoop.fragments.DriveFragment;

public final class DriveRefreshListener implements xp0{
		
	public final DriveFragment fragment;
	
	public DriveRefreshListener(DriveFragment fragment){
		this.fragment=fragment;
	}
	
    @Override
    public void k() {
		fragment.driveViewModel.loadCurrentFolder();
		fragment.driveViewModel.loadingVisible.j(true);
		fragment.driveMultiFileViewModel.refresh();
		// The swipe spinner stops at once; loadingVisible shows progress instead.
		fragment.binding.swipeRefreshLayout.setRefreshing(false);
    }	
}
