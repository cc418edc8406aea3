/*
 * Runnable that holds a kind code, an argument and a target, and in run() imports a certificate
 * through the VerifyAccountDeepAction given as the argument. It then posts either a follow-up
 * runnable or an error toast through that action's mainHandler. Both constructors fill the same
 * three fields but take argument and target in opposite positions, so callers must use the
 * matching one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.lockystar.ariane.R;

import cyd.boskoop.deepaction.VerifyAccountDeepAction;
import cyd.boskoop.exception.BoskoopException;
import cyd.boskoop.exception.WrongCertificateException;
import cyd.boskoop.service.ToastService;

import java.lang.reflect.Method;
import java.security.cert.CertificateException;

public final class ActionRunner implements Runnable {
    public final int kind;
    public final Object arg;
    public final Object target;

    public ActionRunner(Object obj, int i, Object obj2) {
        this.kind = i;
        this.arg = obj;
        this.target = obj2;
    }

    /**
     * Unlike the three-argument constructor, target comes first and arg second, and flag is
     * ignored.
     */
    public ActionRunner(Object obj, Object obj2, int kind, boolean flag) {
        this.kind = kind;
        this.target = obj;
        this.arg = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object target = this.target;
        Object arg = this.arg;
        // There is only a default branch, so every kind runs the import; arg must be a
        // VerifyAccountDeepAction, while target is cast to NavHostFragment only on success.
        switch (i) {
            default:
                VerifyAccountDeepAction verifyAccountDeepAction = (VerifyAccountDeepAction) arg;
                Context context = verifyAccountDeepAction.context;
                MessageSink toastProvider = verifyAccountDeepAction.toastService;
                try {
                    Log.i("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Importing certificate in deep action");
                    // A null result ends the run silently, with no follow-up and no toast posted.
                    if (verifyAccountDeepAction.userManager.importCertificate(verifyAccountDeepAction.data) == null) {
                        return;
                    }
                    Log.i("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Certificate import successful, postprocessing");
                    try {
                        // A failure here is only logged, so an imported certificate still leads to
                        // the step below.
                        verifyAccountDeepAction.contactManager.notifyRegistrationFinalization();
                    } catch (Exception e2) {
                        Log.e("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Error sending certificate to Golden", e2);
                    }
                    // On success this runner and the target fragment go to a DispatchRunnable of
                    // kind 23, run on mainHandler.
                    verifyAccountDeepAction.mainHandler.post(new DispatchRunnable(this, 23, (NavHostFragment) target));
                } catch (CertificateException e3) {
                    Log.e("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Error importing certificate", e3);
                    // CertificateException and RuntimeException both show the generic text, and
                    // only WrongCertificateException gets its own message; toasts are posted to
                    // mainHandler rather than shown from this thread.
                    verifyAccountDeepAction.mainHandler.post(() -> ((ToastService) toastProvider).showErrorToast(1, context.getString(R.string.VerifKoGeneric)));
                } catch (WrongCertificateException e4) {
                    Log.e("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Wrong certificate", e4);
                    verifyAccountDeepAction.mainHandler.post(() -> ((ToastService) toastProvider).showErrorToast(1, context.getString(R.string.VerifKoWrongCertificate)));
                } catch (RuntimeException e5) {
                    Log.e("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Error updating profile", e5);
                    verifyAccountDeepAction.mainHandler.post(() -> ((ToastService) toastProvider).showErrorToast(1, context.getString(R.string.VerifKoGeneric)));
                    break;
                }
                break;
        }
    }
}
