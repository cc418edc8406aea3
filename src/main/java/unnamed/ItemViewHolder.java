/*
 * Row holder whose binding and presenter fields start null and are assigned after construction.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ContactItemBinding2 binding;
    public CipherEngine presenter;

    public ItemViewHolder(View view) {
        super(view);
    }
}
