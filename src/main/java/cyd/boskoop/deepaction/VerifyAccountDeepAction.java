/*
 * Account-verification deep action whose execute hands the work to a new background thread through
 * ActionRunner and returns at once. Nothing in this class waits for that thread. Callers therefore
 * cannot assume the verification has finished when execute returns. The main-looper Handler is
 * available for posting results back to the UI thread.
 */
package cyd.boskoop.deepaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import dagger.hilt.android.qualifiers.ApplicationContext;

import unnamed.ActionRunner;
import unnamed.ContactRepository;
import unnamed.DeepAction;
import unnamed.DeepActionBase;
import unnamed.MessageSink;
import unnamed.SecurityUtils;
import unnamed.UserManagerInterface;
import unnamed.VerifyAccountType;

public class VerifyAccountDeepAction  extends DeepActionBase implements DeepAction<VerifyAccountType> {
    
    public static final int DEFAULT_STATE;
    
    public final UserManagerInterface userManager;
    public final MessageSink toastService;
    public final Context context;
    public final ContactRepository contactManager;
    
    /**
     * Created on construction and bound to the main looper, so whatever is posted to it runs on
     * the UI thread, whichever thread posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    static {
        // Runs once per class load; it sets the constant and logs the class name.
        DEFAULT_STATE = 0;
        String name = VerifyAccountDeepAction.class.getName();
        SecurityUtils.logWithPrefix("Loading class ", name, name);
    }
    
    public VerifyAccountDeepAction(@ApplicationContext Context context, UserManagerInterface accountManager, MessageSink toastService, ContactRepository contactManager) {
        this.userManager = accountManager;
        this.toastService = toastService;
        this.context = context;
        this.contactManager = contactManager;
    }
    
    @Override
    public final void execute(NavHostFragment arg) {
        // runs the action on a background thread
        Thread thread = new Thread(new ActionRunner(this, 8, arg));
        // A fresh thread is started on every call, so repeated executes run concurrently. The
        // thread is not joined.
        thread.start();
    }
    
}
