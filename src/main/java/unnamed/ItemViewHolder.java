package unnamed;

import android.view.View;

/**
 * Both binding and presenter are assigned after construction; the constructor sets neither.
 */
public final class ItemViewHolder extends BaseViewHolder {
    public ContactItemBinding2 binding;
    public CipherEngine presenter;

    public ItemViewHolder(View view) {
        super(view);
    }
}
