/*
 * A SparseArray that writes its size, then its keys as an int array, then its values as a
 * Parcelable array, and reads them back in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseParcelableArray extends SparseArray implements Parcelable {
    public SparseParcelableArray() {
        super();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        int size = size();
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            keys[i] = keyAt(i);
            // Every stored value must be Parcelable, or this cast throws ClassCastException.
            values[i] = (Parcelable) valueAt(i);
        }
        out.writeInt(size);
        out.writeIntArray(keys);
        out.writeParcelableArray(values, flags);
    }

    public static final Parcelable.Creator<SparseParcelableArray> CREATOR = new CreatorFactory(7);

    public SparseParcelableArray(Parcel in, ClassLoader loader) {
        // The size is read first so the key array matches the written length, which readIntArray
        // requires.
        int size = in.readInt();
        int[] keys = new int[size];
        in.readIntArray(keys);
        Parcelable[] values = in.readParcelableArray(loader);
        for (int i = 0; i < size; i++) {
            // Keys were written in keyAt order, which is ascending, so put rebuilds the same
            // key-to-value mapping.
            put(keys[i], values[i]);
        }
    }
}
