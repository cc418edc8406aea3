/*
 * Declares resetting, reading, and reacting to changes of an int-array state.
 */
package unnamed;

public interface StatefulView {
    public void reset();

    public int[] getState();

    public boolean onStateChange(int[] state);
}
