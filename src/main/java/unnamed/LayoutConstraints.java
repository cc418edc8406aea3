/*
 * Checks a set of allowed edge comparisons against four stored edges. Groups at bit offsets 0, 4,
 * 8 and 12 compare right with left, right with top, bottom with left and bottom with top, and a
 * group with no bits set imposes no rule.
 */
package unnamed;

public final class LayoutConstraints {

    // Each 3-bit group of flags allows "greater", "equal" or "less" for one edge comparison.
    public int constraintFlags;

    public int leftEdge;
    public int topEdge;
    public int rightEdge;
    public int bottomEdge;

    public final boolean isSatisfied() {
        int flags = constraintFlags;

        // Example: flags 3 allows greater or equal; with right and left both 10 the comparison
        // gives 2, which is in 3, so this group passes.
        if ((flags & 7) != 0 && ((rightEdge > leftEdge ? 1 : (rightEdge == leftEdge ? 2 : 4)) & flags) == 0) {
            return false;
        }

        if ((flags & 7 << 4) != 0 && ((rightEdge > topEdge ? 1 : (rightEdge == topEdge ? 2 : 4)) << 4 & flags) == 0) {
            return false;
        }

        if ((flags & 7 << 8) != 0 && ((bottomEdge > leftEdge ? 1 : (bottomEdge == leftEdge ? 2 : 4)) << 8 & flags) == 0) {
            return false;
        }

        // The last group's result is returned directly: true when the group is empty or its
        // comparison bit is allowed.
        return (flags & 7 << 12) == 0 || (((bottomEdge > topEdge ? 1 : (bottomEdge == topEdge ? 2 : 4)) << 12) & flags) != 0;
    }

}
