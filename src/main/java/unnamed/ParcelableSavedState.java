/*
 * Saved view state that carries one extra Parcelable on top of the superclass's state. The
 * superclass part is written first and read first.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSavedState extends ViewHolderLookup {
    public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new CreatorFactory(8);

    public Parcelable savedParcelable;

    public ParcelableSavedState(Parcelable superState) {
        super(superState);
    }

    public ParcelableSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // With no loader given, the renderBuilderAdded class loader is used to unparcel the extra
        // value.
        savedParcelable = parcel.readParcelable(loader == null ? renderBuilderAdded.class.getClassLoader() : loader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(savedParcelable, 0);
    }
}
