/*
 * Drives the receiving side of a profile bridge. It hands the entered email to the bridge manager
 * and queues a client action. Once a profile payload has arrived, it decodes the payload as JSON
 * into an EncryptUser and imports it with the entered password. A failed import sets importError
 * and keeps the bridge open; a successful one closes it through cancel.
 */
package cyd.boskoop.viewmodels;

import android.util.Log;

import com.google.gson.Gson;

import cyd.boskoop.bridge.BridgeManager;
import cyd.boskoop.managers.AccountManager;
import cyd.boskoop.models.EncryptUser;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.security.SecureRandom;

import javax.inject.Inject;

import unnamed.AccountManagerInterface;
import unnamed.BooleanLiveData;
import unnamed.BridgeData;
import unnamed.BridgeManagerInterface;
import unnamed.ComponentHolder;
import unnamed.UserManagerInterface;

@HiltViewModel
public class BridgeClientViewModel extends BridgeViewModel {
    public static final int DEFAULT_STEP = 0;

    public static final int INITIAL_STATE = 0;

    public final SecureRandom secureRandom = new SecureRandom();

    public final BooleanLiveData importError;

    public final Gson gson;

    @Inject
    public BridgeClientViewModel(Gson paramGson, BridgeManagerInterface paramBridgeManager, ComponentHolder paramComponentHolder, AccountManagerInterface paramAccountManager, UserManagerInterface paramUserManagerInterface) {
        super(paramBridgeManager, paramComponentHolder, paramAccountManager);
        this.importError = new BooleanLiveData();
        this.gson = paramGson;
        SecureRandom secureRandom=new SecureRandom();

    }

    @Override
    public final void connected() {

    }

    /**
     * The manager's listener and email are set before enqueueing, so the queued action can see
     * both. A failed cast or enqueue is only logged.
     */
    public final void validateEmail() {
        Log.i(BridgeViewModel.TAG, "Validating step 1 with email: " + ((BridgeData) getBridgeData().getValue()).email);
        try {
            String email = ((BridgeData) getBridgeData().getValue()).email;
            BridgeManager manager = (BridgeManager) this._bridgeManager;
            manager.listener = this;
            manager.email = email;
            ((BridgeManager) this._bridgeManager).enqueue(new ClientHandlerRegistrar(this, 0));
        } catch (Exception exception) {
            Log.e(BridgeViewModel.TAG, "Error adding action to queue");
        }
    }

    /**
     * The password is read before the try, so a null password throws out of this method instead of
     * setting importError. The payload bytes are decoded with the platform default charset before
     * Gson parses them.
     */
    public final void importProfile() {
        Log.i(BridgeViewModel.TAG, "Validating profile password");
        byte[] arrayOfByte = (byte[])this._receivedProfile.getValue();
        char[] arrayOfChar = getProfilePassword().toCharArray();
        try {
            String str = new String(arrayOfByte);
            EncryptUser encryptUser = this.gson.fromJson(str, EncryptUser.class);
            ((AccountManager)this._accountManager).importAccount(encryptUser, arrayOfChar);
        } catch (Exception exception) {
            Log.e(BridgeViewModel.TAG, "Error importing profile", exception);
            this.importError.setValue(Boolean.valueOf(true));
            return;
        }
        cancel();
    }


}
