/*
 * Runs one of eight small UI actions, chosen by kind and applied to target and arg, which the
 * constructor sets once. Kinds 0, 4 and 5 reach other objects through the target's fields; kinds
 * 1, 2 and 6 each make a single call or field write; kind 3 invokes a stop method through
 * reflection; kind 7 removes the target from two collections held by arg. Nothing is returned, and
 * kinds 3 and 5 catch their own failures.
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

/**
 * Kinds 0 to 7 of ActionRunner: appcompat and core library runnables (menu popup, activity
 * recreation, font callback, fragment transition) that R8 merged into the app's runnable. No app
 * code builds these kinds and their library classes are not in the app, so this part stays out of
 * the build; ActionRunner keeps the app's kind (the account verification).
 */
final class ActionRunnerLibraryKinds implements Runnable {
    public final int kind;
    public final Object arg;
    public final Object target;

    /**
     * The first argument becomes target and the second becomes arg, so callers pass the object
     * acted on first.
     */
    public ActionRunnerLibraryKinds(Object obj, Object obj2, int kind, boolean flag) {
        this.kind = kind;
        this.target = obj;
        this.arg = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object target = this.target;
        Object arg = this.arg;
        // A kind outside 0 to 7 matches no case, so run() does nothing.
        switch (i) {
            case 0: {
                MenuPopup popup = (MenuPopup) target;
                MenuPresenter presenter = (MenuPresenter) arg;
                MenuModel menu = presenter.menu;
                if (menu != null) {
                    MenuCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onMenuModeChange(menu);
                    }
                }
                View menuView = (View) presenter.menuView;
                // The popup is handled only while the menu view is attached to a window (non-null
                // window token); otherwise only postedOpenRunnable is cleared.
                if (menuView != null && menuView.getWindowToken() != null) {
                    // A popup that is not showing and has no anchor view is neither shown nor
                    // recorded as overflowPopup.
                    if (!popup.isShowing()) {
                        if (popup.anchorView != null) {
                            popup.showPopup(0, 0, false, false);
                            presenter.overflowPopup = popup;
                        }
                    } else {
                        presenter.overflowPopup = popup;
                    }
                }
                // Cleared on every path through this case, so a later open can be posted again.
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
                    // The three-parameter form, which also takes a reason string, is tried first;
                    // the two-parameter form is the fallback when it is null.
                    Method performStop = ActivityRecreation.performStop3Params;
                    if (performStop != null) {
                        performStop.invoke(target, arg, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreation.performStop2Params.invoke(target, arg, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; subclasses and other messages are dropped. Errors from inside the
                    // invoked method arrive wrapped by Method.invoke, so they land in the
                    // Throwable branch and are logged.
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
                FontLoadListener listener = (FontLoadListener) notifier.target;
                // With no listener set, the loaded typeface is dropped.
                if (listener != null) {
                    listener.onFontLoaded(typeface);
                }
                return;
            }
            case 5: {
                MethodInvocation invocation = (MethodInvocation) target;
                // A failed invocation is printed to standard error and not passed on to the
                // caller.
                try {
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
        }
    }
}
