/*
 * Holds the icon, action button and title of one permission row. None are set by the constructor,
 * so they stay null until assigned.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class PermissionViewHolder extends ViewHolder {
    public ImageView icon;
    public MaterialButton actionButton;
    public TextView title;
    public PermissionViewHolder(View view) {
        super(view);
    }
}
