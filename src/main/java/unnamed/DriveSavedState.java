/*
 * Adds a selected index and an enabled flag to the superclass state, written to and read from a
 * Parcel; CREATOR is a CreatorFactory built with 11.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DriveSavedState extends g
{
  public static final Parcelable.Creator<DriveSavedState> CREATOR;
  public boolean isEnabled;
  public int selectedIndex;
  
  static {
    CREATOR = new CreatorFactory(11);
  }
  
  public DriveSavedState(final Parcel parcel, final ClassLoader classLoader) {
    super(parcel, classLoader);
    // Reads in the order writeToParcel writes: superclass data, selectedIndex, then the flag as an
    // int where any nonzero value means true.
    this.selectedIndex = parcel.readInt();
    this.isEnabled = (parcel.readInt() != 0);
  }
  
  @Override
  public final void writeToParcel(final Parcel parcel, int n) {
    super.writeToParcel(parcel, n);
    parcel.writeInt(this.selectedIndex);
    if (this.isEnabled) {
      n = 1;
    }
    else {
      n = 0;
    }
    parcel.writeInt(n);
  }
  
  /**
   * Leaves selectedIndex at 0 and isEnabled false, Java's defaults.
   */
  public DriveSavedState(final Parcelable parcelable) {
    super(parcelable);
  }
}
