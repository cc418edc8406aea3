/*
 * Saved view state that carries one checked flag next to the superclass state, stored in the
 * Parcel as a single byte.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckedSavedState extends View.BaseSavedState {
public static final Parcelable.Creator<CheckedSavedState> CREATOR =
new SavedStateCreator(21);
public final boolean checked;

public CheckedSavedState(Parcel source) {
super(source);
// Must read in the same order writeToParcel writes: superclass state first, then the byte. Any
// nonzero byte means checked.
checked = source.readByte() != 0;
}

@Override
public void writeToParcel(Parcel out, int flags) {
super.writeToParcel(out, flags);
out.writeByte(checked ? (byte) 1 : (byte) 0);
}

public CheckedSavedState(Parcelable superState, boolean checked) {
super(superState);
this.checked = checked;
}
}
