/*
 * Caches one suggestion row's views by id, so rebinding a recycled row needs no further lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lockystar.ariane.R;

public final class SuggestionViewHolder
{
    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;
    public final ImageView secondaryIcon;
    public final ImageView editIcon;
    
    public SuggestionViewHolder(final View view) {
        // findViewById gives null when a row lacks an id, so any of these slots can be null and
        // binders must check before use.
        this.title = (TextView)view.findViewById(android.R.id.text1);
        this.subtitle = (TextView)view.findViewById(android.R.id.text2);
        this.icon = (ImageView)view.findViewById(android.R.id.icon1);
        this.secondaryIcon = (ImageView)view.findViewById(android.R.id.icon2);
        this.editIcon = (ImageView)view.findViewById(R.id.edit_query);
    }
}
