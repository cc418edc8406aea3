/*
 * Parcelable saved state that writes an isIconified flag after the superclass state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SearchSavedState extends g {
    public static final Parcelable.Creator<SearchSavedState> CREATOR = new CreatorFactory(9);
    public boolean isIconified;

    public SearchSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public SearchSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Reads must follow the order writeToParcel writes, superclass state first and then the
        // Boolean. A missing value would throw on unboxing.
        this.isIconified = ((Boolean) parcel.readValue((ClassLoader) null)).booleanValue();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeValue(Boolean.valueOf(this.isIconified));
    }

    @Override
    public final String toString() {
        // Prints the identity hash in hex, for example SearchView.SavedState{1a2b3c
        // isIconified=true}.
        return "SearchView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " isIconified=" + this.isIconified + "}";
    }
}
