/*
 * Builds and times a snackbar variant. makeSnackbar finds a parent container by walking up from a
 * view, inflates the content layout that the theme's snackbar styles select, and returns a bar
 * carrying the text and duration. updateTimeout later turns that duration into an
 * accessibility-adjusted one and, under the shared SnackbarQueue lock, applies it to the current
 * record, the next record, or a fresh show.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.lockystar.ariane.R;

public final class CustomSnackbar extends TransientBar {
    /**
     * Order matters: makeSnackbar reads index 0 as the button style and index 1 as the text style.
     */
    public static final int[] snackbarStyleAttrs = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public boolean touchExplorationEnabled;
    public final AccessibilityManager accessibilityManager;

    public CustomSnackbar(Context context, ViewGroup viewGroup, SnackbarContentLayout snackbarContentLayout, SnackbarContentLayout snackbarContentLayout2) {
        super(context, viewGroup, snackbarContentLayout, snackbarContentLayout2);
        // Taken once from the parent's context; updateTimeout reads it for recommended timeouts
        // and touch exploration.
        this.accessibilityManager = (AccessibilityManager) viewGroup.getContext().getSystemService("accessibility");
    }

    public static CustomSnackbar makeSnackbar(View view, String str, int i) {
        ViewGroup viewGroup;
        ViewGroup viewGroup2 = null;
        View view2 = view;
        // Walk up to a CoordinatorLayout or the content frame, remembering the last FrameLayout as fallback.
        do {
            if (view2 instanceof CoordinatorLayout) {
                viewGroup2 = (ViewGroup) view2;
                break;
            }
            if (view2 instanceof FrameLayout) {
                if (view2.getId() == 16908290) {
                    viewGroup2 = (ViewGroup) view2;
                    break;
                } else {
                    // A plain FrameLayout becomes the fallback but the walk goes on, so a frame
                    // found higher up replaces it.
                    viewGroup = (ViewGroup) view2;
                }
            } else {
                viewGroup = viewGroup2;
            }
            if (view2 != null) {
                ViewParent parent = view2.getParent();
                view2 = parent instanceof View ? (View) parent : null;
            }
            viewGroup2 = viewGroup;
        } while (view2 != null);
        // Null here means the walk reached the top without a coordinator, content frame or any
        // FrameLayout.
        if (viewGroup2 != null) {
            Context context = viewGroup2.getContext();
            LayoutInflater from = LayoutInflater.from(context);
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(snackbarStyleAttrs);
            int resourceId = obtainStyledAttributes.getResourceId(0, -1);
            int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
            obtainStyledAttributes.recycle();
            // The material layout is used only when both theme attributes resolve; if either reads
            // -1 the design layout is used. With attachToRoot false the view takes the parent's
            // layout params without being added to it.
            SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) from.inflate(resourceId != -1 && resourceId2 != -1 ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, viewGroup2, false);
            CustomSnackbar customSnackbar = new CustomSnackbar(context, viewGroup2, snackbarContentLayout, snackbarContentLayout);
            ((SnackbarContentLayout) customSnackbar.snackbarView.getChildAt(0)).getMessageView().setText(str);
            customSnackbar.duration = i;
            return customSnackbar;
        }
        // No container found: the error is reported and null returned, so callers must handle a
        // null bar.
        ErrorReporter.report("No suitable parent found from the given view. Please provide a valid view.");
        return null;
    }

    public final void updateTimeout() {
        SnackbarQueue queue = SnackbarQueue.getInstance();
        AccessibilityManager accessibilityManager = this.accessibilityManager;
        int i = this.duration;
        if (i != -2) {
            int i2 = Build.VERSION.SDK_INT;
            boolean z = this.touchExplorationEnabled;
            // On API 29 and later the system recommends a timeout for text and icon content,
            // adding controls when touchExplorationEnabled is set (flags 3 or 7). Below 29 the
            // duration becomes -2 only when both that field and the system's touch exploration are
            // on.
            i = i2 >= 29 ? accessibilityManager.getRecommendedTimeoutMillis(i, (z ? 4 : 0) | 3) : (z && accessibilityManager.isTouchExplorationEnabled()) ? -2 : i;
        } else {
            i = -2;
        }
        SnackbarCallback callback = this.managerCallback;
        synchronized (queue.lock) {
            // If this bar is the one showing, the new duration applies at once: pending handler
            // messages for the record are dropped and a new timeout is scheduled.
            if (queue.isCurrent(callback)) {
                SnackbarRecord currentRecord = (SnackbarRecord) queue.currentRecord;
                currentRecord.duration = i;
                ((Handler) queue.handler).removeCallbacksAndMessages(currentRecord);
                queue.scheduleTimeout((SnackbarRecord) queue.currentRecord);
                return;
            }
            SnackbarRecord nextRecord = (SnackbarRecord) queue.nextRecord;
            // Otherwise a queued next record is reused only when its callback reference is this
            // bar's callback; if not, a new record replaces it.
            if (nextRecord == null || nextRecord.callback.get() != callback) {
                queue.nextRecord = new SnackbarRecord(i, callback);
            } else {
                ((SnackbarRecord) queue.nextRecord).duration = i;
            }
            SnackbarRecord shownRecord = (SnackbarRecord) queue.currentRecord;
            // The next record is shown at once when nothing is showing or cancelling the shown
            // record with code 4 returns false.
            if (shownRecord == null || !queue.cancelRecord(shownRecord, 4)) {
                queue.currentRecord = null;
                queue.showNext();
            }
        }
    }
}
