package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import digit.apimanagement.DriveFileEntity;

/**
 * One row of the drive list (layout "drive"): icon, name and menu button.
 */
public final class DriveItemHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;
    public final View moreButton;

    public DriveItemHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.driveItemIcon);
        this.name = itemView.findViewById(R.id.driveItemName);
        this.moreButton = itemView.findViewById(R.id.driveItemMore);
    }

    public final void bind(DriveFileEntity file, boolean picked) {
        name.setText(file.getName());
        icon.setImageResource(file.isFolder() ? R.drawable.ic_folder_20x20 : R.drawable.file_icon);
        itemView.setActivated(picked);
    }

    /**
     * Marks the row whose bottom sheet is shown.
     */
    public final void onItemClicked() {
        itemView.setSelected(true);
    }
}
