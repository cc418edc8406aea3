/*
 * Pairs a fixed position with a target and a saved Bundle, both null until set.
 */
package unnamed;

import android.os.Bundle;

public final class StateHolder {
    public final int position;
    public gb0 target;
    public Bundle savedState;

    public StateHolder(int position) {
        this.position = position;
        this.target = null;
        this.savedState = null;
    }
}
