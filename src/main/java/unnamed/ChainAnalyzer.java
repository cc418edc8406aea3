/*
 * Walks a graph of layout dependency nodes to find the extreme positions reachable from a start
 * node. minPosition and maxPosition mirror each other: each recurses through dependents of type a,
 * adding each dependent's f to the running position, and jumps across a run by run.j() when it
 * stands at that run's far end. A node whose run is a c ends its branch.
 */
package unnamed;

import java.util.ArrayList;

public final class ChainAnalyzer {
    public androidx.constraintlayout.core.widgets.analyzer.f root;
    public ArrayList runs;

    // Smallest position reachable from this node through its dependents.
    public static long minPosition(androidx.constraintlayout.core.widgets.analyzer.a node, long position) {
        androidx.constraintlayout.core.widgets.analyzer.f run = node.d;
        ArrayList dependents = node.k;
        // A node owned by a c run contributes only the position it was reached with.
        if (run instanceof androidx.constraintlayout.core.widgets.analyzer.c) {
            return position;
        }
        int size = dependents.size();
        long result = position;
        for (int i = 0; i < size; i++) {
            LayoutDependency dependency = (LayoutDependency) dependents.get(i);
            if (dependency instanceof androidx.constraintlayout.core.widgets.analyzer.a) {
                androidx.constraintlayout.core.widgets.analyzer.a other = (androidx.constraintlayout.core.widgets.analyzer.a) dependency;
                // Dependents in the same run are skipped, so only links that leave the run are
                // followed. Example: position 10 with a dependent whose f is 5 recurses with 15.
                if (other.d != run) {
                    result = Math.min(result, minPosition(other, other.f + position));
                }
            }
        }
        androidx.constraintlayout.core.widgets.analyzer.a end = run.i;
        androidx.constraintlayout.core.widgets.analyzer.a start = run.h;
        if (node != end) {
            return result;
        }
        // Reaching the run's end node steps back across the run: position 10, run.j() of 30 and
        // start.f of 4 give shifted -20 and an extra candidate of -24.
        long shifted = position - run.j();
        return Math.min(Math.min(result, minPosition(start, shifted)), shifted - start.f);
    }

    // Largest position reachable from this node through its dependents.
    public static long maxPosition(androidx.constraintlayout.core.widgets.analyzer.a node, long position) {
        androidx.constraintlayout.core.widgets.analyzer.f run = node.d;
        ArrayList dependents = node.k;
        if (run instanceof androidx.constraintlayout.core.widgets.analyzer.c) {
            return position;
        }
        int size = dependents.size();
        long result = position;
        for (int i = 0; i < size; i++) {
            LayoutDependency dependency = (LayoutDependency) dependents.get(i);
            if (dependency instanceof androidx.constraintlayout.core.widgets.analyzer.a) {
                androidx.constraintlayout.core.widgets.analyzer.a other = (androidx.constraintlayout.core.widgets.analyzer.a) dependency;
                if (other.d != run) {
                    result = Math.max(result, maxPosition(other, other.f + position));
                }
            }
        }
        androidx.constraintlayout.core.widgets.analyzer.a start = run.h;
        androidx.constraintlayout.core.widgets.analyzer.a end = run.i;
        if (node != start) {
            return result;
        }
        // Mirror of the end-node case: from the start node the run length is added, so position 10
        // and j() of 30 recurse from the end at 40.
        long shifted = run.j() + position;
        return Math.max(Math.max(result, maxPosition(end, shifted)), shifted - end.f);
    }
}
