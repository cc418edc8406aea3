/*
 * Reads two resource ids from the TypedArray in attributes, at indexes 26 and 47, and keeps them
 * with the owner and an empty SparseArray.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.SparseArray;

public final class StyleHolder {
   public final int styleId;
   public final SparseArray entries;
   public final int themeId;
   public final EndIconHost owner;

   public StyleHolder(EndIconHost owner, AttestationResult attributes) {
      this.entries = new SparseArray();
      this.owner = owner;
      TypedArray typedArray = (TypedArray)attributes.typedArray;
      // getResourceId yields the default 0 when the attribute is not set.
      this.themeId = typedArray.getResourceId(26, 0);
      this.styleId = typedArray.getResourceId(47, 0);
   }
}
