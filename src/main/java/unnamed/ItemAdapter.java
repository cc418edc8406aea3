/*
 * Base for list adapters, in which subclasses create and bind view holders. The item count
 * defaults to 0 and item ids default to -1. notifyDataChanged passes the change on through
 * observable.notifyChanged.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ItemAdapter {

    public final DataSetObservable2 observable = new DataSetObservable2();
    public boolean hasStableIds = false;

    public abstract int getItemViewType();

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    public abstract ViewHolder onCreateViewHolder(ViewGroup viewGroup);

    public int getItemCount() {
        return 0;
    }

    public long getItemId(int position) {
        return -1L;
    }

    public final void notifyDataChanged() {
        this.observable.notifyChanged();
    }
}
