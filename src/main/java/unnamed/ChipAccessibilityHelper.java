/*
 * Exposes a chip's virtual accessibility views to the framework by forwarding work to a
 * ChipExploreHelper. Node info is copied from the helper's node for the requested id. Focus
 * lookups read the helper's accessibility or keyboard focus id, where Integer.MIN_VALUE means no
 * view holds it. Actions on virtual views update those ids, invalidate the host view so focus is
 * redrawn, and send accessibility events. Actions on the host view itself go to
 * ViewAccessibility.performAction.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

public final class ChipAccessibilityHelper extends CipherEngine
{
    public final ChipExploreHelper host;
    
    public ChipAccessibilityHelper(final ChipExploreHelper host) {
        super(1);
        this.host = host;
    }
    
    @Override
    public final NodeInfoWrapper createNodeInfo(final int n) {
        // AccessibilityNodeInfo.obtain copies the helper's node, so the caller gets its own
        // instance rather than the helper's.
        return new NodeInfoWrapper(AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(n).info));
    }
    
    @Override
    public final NodeInfoWrapper findFocus(final int n) {
        final ChipExploreHelper host = this.host;
        // Focus type 2 (accessibility focus) reads accessibilityFocusedId; any other type reads
        // keyboardFocusedId.
        final int focusedId = (n == 2) ? host.accessibilityFocusedId : host.keyboardFocusedId;
        // Integer.MIN_VALUE marks that no virtual view has this kind of focus, so no node is
        // built.
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return this.createNodeInfo(focusedId);
    }
    
    // Virtual view -1 is the host view, 0 the chip itself and 1 its close icon.
    @Override
    public final boolean performAction(final int n, final int action, final Bundle bundle) {
        final ChipExploreHelper host = this.host;
        final View hostView = host.hostView;
        // Only id -1 skips all the branches below and reaches the host view's own handling at the
        // end.
        if (n != -1) {
            if (action != 1) {
                if (action != 2) {
                    boolean handled = false;
                    if (action != 64) {
                        if (action != 128) {
                            final Chip chip = host.chip;
                            // Action 16 is a click: on the chip (id 0) it performs a normal click;
                            // on the close icon (id 1) it plays the click sound, calls chip.h if
                            // set and, when chip.s is set, sends event type 1 for virtual view 1.
                            // The result is true only if the chip click reports it or a close
                            // listener ran; unknown actions return false.
                            if (action == 16) {
                                if (n == 0) {
                                    return chip.performClick();
                                }
                                if (n == 1) {
                                    chip.playSoundEffect(0);
                                    final View.OnClickListener closeListener = chip.h;
                                    if (closeListener != null) {
                                        closeListener.onClick(chip);
                                        handled = true;
                                    }
                                    if (chip.s) {
                                        chip.r.sendEventForVirtualView(1, 1);
                                    }
                                }
                            }
                            return handled;
                        }
                        // Action 128 clears accessibility focus only when n holds it, sending
                        // event 65536; otherwise nothing changes and false is returned.
                        if (host.accessibilityFocusedId == n) {
                            host.accessibilityFocusedId = Integer.MIN_VALUE;
                            hostView.invalidate();
                            host.sendEventForVirtualView(n, 65536);
                            return true;
                        }
                        return false;
                    }
                    final AccessibilityManager manager = host.accessibilityManager;
                    // Action 64 grants accessibility focus only while touch exploration is on. Any
                    // other holder first loses focus with event 65536, then n gains it with event
                    // 32768. If n already holds focus, false is returned.
                    if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                        final int focusedId = host.accessibilityFocusedId;
                        if (focusedId != n) {
                            if (focusedId != Integer.MIN_VALUE) {
                                host.accessibilityFocusedId = Integer.MIN_VALUE;
                                hostView.invalidate();
                                host.sendEventForVirtualView(focusedId, 65536);
                            }
                            host.accessibilityFocusedId = n;
                            hostView.invalidate();
                            host.sendEventForVirtualView(n, 32768);
                            return true;
                        }
                    }
                    return false;
                }
                // Action 2 clears keyboard focus; action 1, below, requests it.
                return host.clearKeyboardFocus(n);
            }
            return host.requestKeyboardFocus(n);
        }
        final WeakHashMap viewMap = ViewCache.viewMap;
        return ViewAccessibility.performAction(hostView, action, bundle);
    }
}
