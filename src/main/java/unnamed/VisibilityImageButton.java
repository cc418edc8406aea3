/*
 * ImageButton that records the last visibility a user call asked for, separate from internal
 * changes to what is shown.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton
{
    public int userVisibility;
    
    public VisibilityImageButton(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }
    
    /**
     * With fromUser false the shown visibility changes but userVisibility keeps the earlier
     * request, so getUserSetVisibility still returns it.
     */
    public final void setVisibilityTracked(final int visibility, final boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            this.userVisibility = visibility;
        }
    }
    
    public final int getUserSetVisibility() {
        return this.userVisibility;
    }
    
    @Override
    public void setVisibility(final int n) {
        this.setVisibilityTracked(n, true);
    }
}
