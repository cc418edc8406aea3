/*
 * View holder built on its parent state's view, keeping a reference to that state.
 */
package unnamed;

public final class SliderState extends BaseViewHolder {
    public final ParentState owner;

    public SliderState(ParentState parentState) {
        super(parentState.view);
        this.owner = parentState;
    }
}
