/*
 * Holds the state both bridge sides share, as LiveData: bridge data, validation code, received
 * profile bytes, profile password, form validity and whether the bridge is active. Subclasses
 * queue work on the injected bridge manager and implement connected; cancel tears down the
 * connection and marks the bridge inactive. Values are written with setValue, so these methods
 * must run on the main thread.
 */
package cyd.boskoop.viewmodels;

import android.os.Handler;
import android.os.Looper;

import cyd.boskoop.bridge.BridgeManager;

import javax.crypto.SecretKey;

import unnamed.AccountManagerInterface;
import unnamed.BridgeData;
import unnamed.BridgeManagerInterface;
import unnamed.ClockRunnable;
import unnamed.ComponentHolder;
import androidx.lifecycle.MutableLiveData;
import unnamed.SecurityUtils;
import androidx.lifecycle.ViewModel;

public abstract class BridgeViewModel extends ViewModel {
    protected static final String TAG = BridgeViewModel.class.getName();

    static {
        String name = BridgeViewModel.class.getName();
        SecurityUtils.debugLog("Loading class ", name, name);
    }

    private final MutableLiveData formValid = new MutableLiveData<>();

    protected final MutableLiveData _bridgeData =new MutableLiveData<>(new BridgeData());

    protected BridgeManagerInterface _bridgeManager;

    protected ComponentHolder _toolProvider;

    protected AccountManagerInterface _accountManager;

    /**
     * Cleared by init and not otherwise read in this class.
     */
    SecretKey aeskey = null;

    MutableLiveData _receivedProfile = new MutableLiveData();

    private MutableLiveData _isBridgeActive = new MutableLiveData();

    protected final MutableLiveData _validationCode=new MutableLiveData<>();

    private MutableLiveData _profilePassword = new MutableLiveData();

    public BridgeViewModel(BridgeManagerInterface paramBridgeManager, ComponentHolder paramComponentHolder, AccountManagerInterface paramAccountManager) {
        this._bridgeManager = paramBridgeManager;
        this._toolProvider = paramComponentHolder;
        this._accountManager = paramAccountManager;
        // The bridge starts active and only cancel turns it off.
        this._isBridgeActive.setValue(Boolean.TRUE);
    }

    /**
     * The ClockRunnable is posted to the main looper and runs later, after connection and channel
     * have already been set to null here. The bridge is marked inactive even when there was no
     * connection to close.
     */
    public void cancel() {
        BridgeManager manager = (BridgeManager) this._bridgeManager;
        if (manager.connection != null) {
            new Handler(Looper.getMainLooper()).post(new ClockRunnable(1, manager));
            manager.connection = null;
            manager.channel = null;
        }
        this._isBridgeActive.setValue(Boolean.FALSE);
    }


    public androidx.lifecycle.LiveData getBridgeData() {
        return this._bridgeData;
    }

    public androidx.lifecycle.LiveData getProfile() {
        return this._receivedProfile;
    }

    /**
     * Returns null until setProfilePassword has been called.
     */
    public String getProfilePassword() {
        return (String)this._profilePassword.getValue();
    }

    public androidx.lifecycle.LiveData getValidationCode() {
        return this._validationCode;
    }

    /**
     * Resets the key, the code and the received profile for a new exchange. Bridge data, password
     * and the active flag are kept.
     */
    public void init() {
        this.aeskey = null;
        this._validationCode.setValue(null);
        this._receivedProfile.setValue(null);
    }

    public androidx.lifecycle.LiveData isBridgeActive() {
        return this._isBridgeActive;
    }

    public androidx.lifecycle.LiveData isFormValid() {
        return this.formValid;
    }

    public void  setBridgeData(BridgeData bridgeData) {
        this._bridgeData.setValue(bridgeData);
    }

    public void setFormValid(boolean paramBoolean) {
        this.formValid.setValue(Boolean.valueOf(paramBoolean));
    }

    public void setProfilePassword(String paramString) {
        this._profilePassword.setValue(paramString);
    }

    public abstract void connected();

    public void disconnected() {
    }
}
