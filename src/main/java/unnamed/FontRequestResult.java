/*
 * Immutable outcome of a font request: either a loaded typeface with result code 0, or a code with
 * no typeface.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontRequestResult {
    public final Typeface typeface;
    public final int resultCode;

    public FontRequestResult(int resultCode) {
        this.typeface = null;
        this.resultCode = resultCode;
    }

    public FontRequestResult(Typeface typeface) {
        this.typeface = typeface;
        this.resultCode = 0;
    }
}
