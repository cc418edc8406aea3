/*
 * Plain data holder: two flags, two view groups, and an index and a count, with no behavior.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupState {
    public boolean isEnabled;
    public boolean isVisible;
    public ViewGroup parentView;
    public ViewGroup container;

    public int index;
    public int count;
}
