/*
 * Accessibility delegate for RecyclerView items. Each callback is forwarded to a delegate
 * registered for that view in a weak map, with a fallback to inherited handling when none is
 * registered. Node info and actions first check the RecyclerView through RecyclerHelper. When
 * recyclerView.K() returns true or there is no layout manager, the per-view delegates are
 * bypassed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Weak keys let removed item views be garbage-collected without clearing their entries by
     * hand; lookups for unregistered views return null.
     */
    public final WeakHashMap delegates = new WeakHashMap();
    public final RecyclerHelper recyclerHelper;

    public RecyclerAccessibilityDelegate(RecyclerHelper recyclerHelper) {
        this.recyclerHelper = recyclerHelper;
    }

    @Override 
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // The same lookup-then-fallback pattern repeats in each callback below: a registered
        // delegate handles the view, otherwise the inherited behavior applies.
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)this.delegates.get(view);
        if (delegate != null) {
            return delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        }
        return this.a.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override 
    public final CipherEngine getAccessibilityNodeProvider(View view) {
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)this.delegates.get(view);
        if (delegate != null) {
            return delegate.getAccessibilityNodeProvider(view);
        }
        return super.getAccessibilityNodeProvider(view);
    }

    @Override 
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)this.delegates.get(view);
        if (delegate != null) {
            delegate.c(view, accessibilityEvent);
        } else {
            super.c(view, accessibilityEvent);
        }
    }

    @Override 
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.mInfo;
        RecyclerHelper recyclerHelper = this.recyclerHelper;
        RecyclerView recyclerView = recyclerHelper.recyclerView;
        // With K() true or no layout manager, only the base node info is filled, and both the
        // layout manager and any per-view delegate are skipped.
        if (recyclerView.K() || recyclerView.getLayoutManager() == null) {
            this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerHelper.recyclerView.getLayoutManager();
        // The layout manager's Q fills the node first, so a per-view delegate runs afterwards and
        // can build on that info.
        layoutManager.Q(view, nodeInfo);
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)this.delegates.get(view);
        if (delegate != null) {
            delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
            return;
        }
        this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
    }

    @Override 
    public final void e(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)this.delegates.get(view);
        if (delegate != null) {
            delegate.e(view, accessibilityEvent);
        } else {
            super.e(view, accessibilityEvent);
        }
    }

    @Override 
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // The lookup uses the parent ViewGroup, not the child that raised the event.
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)this.delegates.get(viewGroup);
        if (delegate != null) {
            return delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        }
        return this.a.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    @Override 
    public final boolean performAccessibilityAction(View view, int n, Bundle bundle) {
        RecyclerHelper face = this.recyclerHelper;
        RecyclerView recyclerView = face.recyclerView;

        boolean res;

        // Actions reach the per-view delegate only under the same conditions as node info;
        // otherwise the inherited handling runs.
        if (!recyclerView.K() && recyclerView.getLayoutManager() != null) {
            AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) RecyclerAccessibilityDelegate.this.delegates.get(view);
            if (delegate != null) {
                res = delegate.performAccessibilityAction(view, n, bundle);
            } else {
                res = super.performAccessibilityAction(view, n, bundle);
            }
            // A handled action returns true, and an unhandled one returns false with no further
            // handling.
            if (res) {
                return true;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            ViewRecycler recycler = layoutManager.b.b;
            return false;
        }
        return super.performAccessibilityAction(view, n, bundle);
    }

    @Override
    public final void sendAccessibilityEvent(View view, int n) {
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)this.delegates.get(view);
        if (delegate != null) {
            delegate.sendAccessibilityEvent(view, n);
        } else {
            super.sendAccessibilityEvent(view, n);
        }
    }

    @Override 
    public final void i(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat)this.delegates.get(view);
        if (delegate != null) {
            delegate.i(view, accessibilityEvent);
        } else {
            super.i(view, accessibilityEvent);
        }
    }
}
