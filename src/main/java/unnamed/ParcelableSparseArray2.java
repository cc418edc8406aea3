/*
 * Saves and restores a sparse array of Parcelable values alongside the superclass state. The
 * parcel holds the count, then all keys, then all values, and they are read back in that same
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class ParcelableSparseArray2 extends g{
	
	public SparseArray items;
	
    public ParcelableSparseArray2(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        int[] keys = new int[readInt];
        parcel.readIntArray(keys);
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        // Values pair with keys by index. Keys were written in SparseArray's ascending order,
        // which append handles fastest.
        this.items = new SparseArray(readInt);
        for (int i = 0; i < readInt; i++) {
            this.items.append(keys[i], readParcelableArray[i]);
        }
    }
	
	public static final Parcelable.Creator<ParcelableSparseArray2> CREATOR = new f(3);
	
    public ParcelableSparseArray2(Parcelable parcelable) {
        super(parcelable);
    }
	
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        SparseArray sparseArray = this.items;
        // A null array is written as count 0, so it reads back as an empty array, not null.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        for (int index = 0; index < size; index++) {
            keys[index] = this.items.keyAt(index);
            parcelableArr[index] = (Parcelable) this.items.valueAt(index);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(parcelableArr, i);
    }
}
