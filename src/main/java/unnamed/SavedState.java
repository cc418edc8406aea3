/*
 * Parcelable state that appends one checked flag, written as 1 or 0, after the base class data;
 * the Parcel constructor must read in the same order writeToParcel writes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends SavedStateBase {
    public boolean checked;

    public static final Parcelable.Creator<SavedState> CREATOR = new CreatorFactory(2);

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public SavedState(Parcelable parcelable) { super(parcelable); }
}
