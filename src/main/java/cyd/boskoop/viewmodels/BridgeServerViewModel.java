/*
 * Drives the sending side of a profile bridge: it serves the current user's email and later
 * confirms the validation code. Both steps queue a ServerTask on the bridge manager, with argument
 * 1 when serving starts and 0 after confirmation.
 */
package cyd.boskoop.viewmodels;

import android.util.Log;

import cyd.boskoop.bridge.BridgeManager;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import unnamed.AccountManagerInterface;
import unnamed.BridgeData;
import unnamed.BridgeManagerInterface;
import unnamed.ComponentHolder;
import unnamed.UserManagerInterface;

@HiltViewModel
public class BridgeServerViewModel extends BridgeViewModel {
    public static final int DEFAULT_STEP = 0;

    public static final int INITIAL_STATE = 0;

    public final UserManagerInterface profileManager;

    @Inject
    public BridgeServerViewModel(BridgeManagerInterface paramBridgeManager, ComponentHolder paramComponentHolder, AccountManagerInterface paramAccountManager, UserManagerInterface paramUserManagerInterface) {
        super(paramBridgeManager, paramComponentHolder, paramAccountManager);
        this.profileManager = paramUserManagerInterface;
    }

    @Override
    public final void connected() {

    }

    /**
     * Unlike serveBridge, the cast and enqueue here are not wrapped in a try, so their failures
     * reach the caller.
     */
    public final void confirmCode() {
        Log.i(BridgeViewModel.TAG, "Confirm code OK, transfert will be performed ");
        ((BridgeManager)this._bridgeManager).enqueue(new ServerTask(this, 0));
    }

    /**
     * The email is written into the existing BridgeData object without setValue, so observers of
     * the bridge data are not notified. It is then read back and set on the manager, with this
     * view model as listener, before the task is queued.
     */
    public final void serveBridge() {
        String str = this.profileManager.getUserProfil().getEmail();
        Log.i(BridgeViewModel.TAG, "Serving Bridge for email " + str);
        ((BridgeData) this._bridgeData.getValue()).email = str;
        try {
            String email = ((BridgeData) getBridgeData().getValue()).email;
            BridgeManager manager = (BridgeManager) this._bridgeManager;
            manager.listener = this;
            manager.email = email;
            ((BridgeManager) this._bridgeManager).enqueue(new ServerTask(this, 1));
        } catch (Exception exception) {
            Log.e(BridgeViewModel.TAG, "Error adding action to queue");
        }
    }

}
