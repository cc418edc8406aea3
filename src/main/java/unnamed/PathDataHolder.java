/*
 * Holds a vector path's name and node list. When the new list has the same shape, setPathData
 * keeps the existing node objects and overwrites their values; otherwise it replaces the array
 * through InputField.copyPathNodes.
 */
package unnamed;

public abstract class PathDataHolder extends VectorElement {
    public String pathName;
    public PathNode[] pathData = null;
    public int pathFlags = 0;

    public PathDataHolder(PathDataHolder pathDataHolder) {
        this.pathName = pathDataHolder.pathName;
        this.pathData = InputField.copyPathNodes(pathDataHolder.pathData);
    }

    public PathNode[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(PathNode[] nodes) {
        PathNode[] currentNodes = this.pathData;
        boolean canMorph = false;
        // With no current nodes or a null argument there is nothing to match, so the array is
        // replaced.
        if (currentNodes == null || nodes == null) {
            this.pathData = InputField.copyPathNodes(nodes);
            return;
        }
        if (currentNodes != null && nodes != null && currentNodes.length == nodes.length) {
            canMorph = true;
        }
        if (!canMorph) {
            this.pathData = InputField.copyPathNodes(nodes);
            return;
        }
        for (int i = 0; i < currentNodes.length; i++) {
            char currentType = currentNodes[i].type;
            char newType = nodes[i].type;
            // Same shape means the same length and, at each index, the same command type and
            // parameter count. Example: [M with 2 params, L with 2] against [M 2, L 2] is updated
            // in place, while [M 2, C 6] is copied.
            if (currentType != newType || currentNodes[i].params.length != nodes[i].params.length) {
                this.pathData = InputField.copyPathNodes(nodes);
                return;
            }
        }
        // Same structure: update the existing nodes in place.
        PathNode[] targetNodes = this.pathData;
        for (int i = 0; i < nodes.length; i++) {
            targetNodes[i].type = nodes[i].type;
            for (int j = 0; j < nodes[i].params.length; j++) {
                targetNodes[i].params[j] = nodes[i].params[j];
            }
        }
    }

    public PathDataHolder() {}
}
