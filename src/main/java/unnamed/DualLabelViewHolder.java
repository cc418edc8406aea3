/*
 * Row holder with three TextView slots and a Pair of data; the constructor sets none, so they stay
 * null until assigned.
 */
package unnamed;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

public final class DualLabelViewHolder extends ItemViewHolder
{
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public Pair data;
    
    public DualLabelViewHolder(final View view) {
        super(view);
    }
}
