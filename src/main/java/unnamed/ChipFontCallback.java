/*
 * Font-loading callback serving two unrelated targets chosen by kind: a Chip for kind 0, a
 * TextWidthMeasurer for any other kind. On a successful load, the Chip reapplies its text and
 * redoes layout and drawing. For the measurer, a failure, or a load where font parsing did not
 * fail, marks its typeface dirty and notifies the listener that its mCallback reference still
 * returns, if any.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class ChipFontCallback extends TypefaceCompatImpl {
    public final int kind;
    public final Object target;

    public ChipFontCallback(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    private void noOp(int value) {
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // Kind 0 ignores failures, so a Chip keeps whatever typeface it had.
        switch (this.kind) {
            case 0:
                break;
            default:
                TextWidthMeasurer textWidthMeasurer = (TextWidthMeasurer) this.target;
                textWidthMeasurer.mIsTypefaceDirty = true;
                // The listener is read through mCallback.get() and may be null, in which case only
                // the dirty flag changes.
                TextResizeListener listener = (TextResizeListener) textWidthMeasurer.mCallback.get();
                if (listener != null) {
                    listener.onTextSizeChange();
                }
                break;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResourcesParsingFailed) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                // Reapplies the text, taken from chipText when shouldDrawText is set and otherwise
                // from the current text, and then requests layout and redraw so that size and
                // drawing follow the loaded font.
                chip.setText(chip.e.shouldDrawText ? chip.e.chipText : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // When font parsing failed, the measurer is left untouched and no listener is
                // called.
                if (fontResourcesParsingFailed) {
                    return;
                }
                TextWidthMeasurer textWidthMeasurer = (TextWidthMeasurer) this.target;
                textWidthMeasurer.mIsTypefaceDirty = true;
                TextResizeListener listener = (TextResizeListener) textWidthMeasurer.mCallback.get();
                if (listener != null) {
                    listener.onTextSizeChange();
                    return;
                }
                return;
        }
    }
}
