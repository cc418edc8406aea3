/*
 * Decides, for a pending pop request, whether pop operations are added to the given record lists.
 * When request.w is set, mode is negative and no tag is given, its child manager gets the first
 * chance to pop, and if it pops, false is returned. Otherwise the decision goes to collectPopOps
 * with the tag, mode and flag 1.
 */
package unnamed;

import java.util.ArrayList;

public final class FragmentTransitionMatcher implements DiffCallback {
    public final Request request;
    public final String tag;
    public final int mode;

    public FragmentTransitionMatcher(Request request, String tag, int mode) {
        this.request = request;
        this.tag = tag;
        this.mode = mode;
    }

    @Override
    public final boolean areContentsEqual(ArrayList records, ArrayList isPopList) {
        Request request = this.request;
        BaseFragment baseFragment = request.w;
        if (baseFragment != null && this.mode < 0 && this.tag == null && baseFragment.getChildManager().popImmediate(-1, 0)) {
            return false;
        }
        return request.collectPopOps(records, isPopList, this.tag, this.mode, 1);
    }
}
