/*
 * Holds a view's enabled, visible and index state plus a ConfigState whose start, end and selected
 * indexes are set to -1 in the constructor, as is index, while both booleans start false.
 */
package unnamed;

public final class ViewState {
    public boolean enabled;
    public final ConfigState settings;
    public int index;
    public boolean visible;

    public ViewState() {
        ConfigState configState = new ConfigState();
        configState.startIndex = -1;
        configState.endIndex = -1;
        configState.selectedIndex = -1;
        this.settings = configState;
        this.index = -1;
    }
}
