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

/**
 * One Runnable covers several unrelated actions chosen by kind. target and arg must have the types
 * the chosen branch casts to, or run throws ClassCastException.
 */
public final class ActionRunner implements Runnable {
    public final int kind;
    public final Object arg;
    public final Object target;

    /**
     * Argument order differs between the constructors. This one takes arg first and target last;
     * the other takes target first.
     */
    public ActionRunner(Object obj, int i, Object obj2) {
        this.kind = i;
        this.arg = obj;
        this.target = obj2;
    }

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
        switch (i) {
            case 0: {
                MenuPopup popup = (MenuPopup) target;
                MenuPresenter presenter = (MenuPresenter) arg;
                MenuModel menu = presenter.menu;
                // A null menu or callback only skips the notification. The popup step still runs.
                if (menu != null) {
                    MenuCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onMenuModeChange(menu);
                    }
                }
                View menuView = (View) presenter.menuView;
                // The popup is only considered when the menu view is attached to a window.
                // postedOpenRunnable is cleared either way.
                if (menuView != null && menuView.getWindowToken() != null) {
                    if (!popup.isShowing()) {
                        // Without an anchor view nothing is shown and overflowPopup keeps its old
                        // value.
                        if (popup.anchorView != null) {
                            popup.showPopup(0, 0, false, false);
                            presenter.overflowPopup = popup;
                        }
                    } else {
                        presenter.overflowPopup = popup;
                    }
                }
                presenter.postedOpenRunnable = null;
                return;
            }
            case 1:
                ((RecreationCallbacks) target).recreatingToken = arg;
                return;
            case 2:
                ((Application) target).unregisterActivityLifecycleCallbacks((RecreationCallbacks) arg);
                return;
            case 3:
                // Stops the activity through the hidden performStopActivity method.
                try {
                    // The three-parameter overload is preferred when it was found. Otherwise the
                    // two-parameter one is used.
                    Method performStop = ActivityRecreation.performStop3Params;
                    if (performStop != null) {
                        performStop.invoke(target, arg, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreation.performStop2Params.invoke(target, arg, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException starting with "Unable to stop" is rethrown.
                    // Other RuntimeExceptions, subclasses included, end here unlogged, while other
                    // Throwables are logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }
                return;
            case 4: {
                FontLoadNotifier notifier = (FontLoadNotifier) target;
                Typeface typeface = (Typeface) arg;
                // With no listener the loaded typeface is dropped.
                FontLoadListener listener = (FontLoadListener) notifier.target;
                if (listener != null) {
                    listener.onFontLoaded(typeface);
                }
                return;
            }
            case 5: {
                MethodInvocation invocation = (MethodInvocation) target;
                try {
                    // Invocation failures are printed and not rethrown. The cast above is outside
                    // the try and can still throw.
                    invocation.method.invoke(invocation.receiver, arg);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 6:
                ((ValueConsumer) target).accept(arg);
                return;
            case 7: {
                androidx.fragment.app.d dVar = (androidx.fragment.app.d) arg;
                androidx.fragment.app.f fVar = (androidx.fragment.app.f) target;
                dVar.b.remove(fVar);
                dVar.c.remove(fVar);
                return;
            }
            default:
                // Every kind above 7 runs the account verification.
                VerifyAccountDeepAction verifyAccountDeepAction = (VerifyAccountDeepAction) arg;
                Context context = verifyAccountDeepAction.context;
                ToastProvider toastProvider = verifyAccountDeepAction.toastService;
                try {
                    Log.i("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Importing certificate in deep action");
                    // A null import result ends the action with no toast and no navigation.
                    if (verifyAccountDeepAction.userManager.importCertificate(verifyAccountDeepAction.certificate) == null) {
                        return;
                    }
                    Log.i("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Certificate import successful, postprocessing");
                    // A failure here is only logged. Navigation still follows.
                    try {
                        verifyAccountDeepAction.contactManager.notifyRegistrationFinalization();
                    } catch (Exception e2) {
                        Log.e("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Error sending certificate to Golden", e2);
                    }
                    // Posted to the main handler, so navigation runs after run() returns, on that
                    // handler's thread.
                    verifyAccountDeepAction.mainHandler.post(new DispatchRunnable(this, 23, (NavHostFragment) target));
                } catch (CertificateException e3) {
                    // CertificateException and BoskoopException show the generic message.
                    // WrongCertificateException shows its own.
                    Log.e("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Error importing certificate", e3);
                    ((ToastService) toastProvider).showErrorToast(1, context.getString(R.string.VerifKoGeneric));
                } catch (WrongCertificateException e4) {
                    Log.e("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Wrong certificate", e4);
                    ((ToastService) toastProvider).showErrorToast(1, context.getString(R.string.VerifKoWrongCertificate));
                } catch (BoskoopException e5) {
                    Log.e("cyd.boskoop.deepaction.VerifyAccountDeepAction", "Error updating profile", e5);
                    ((ToastService) toastProvider).showErrorToast(1, context.getString(R.string.VerifKoGeneric));
                    break;
                }
                break;
        }
    }
}
