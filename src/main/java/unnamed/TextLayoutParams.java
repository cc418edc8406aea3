/*
 * Value object that gathers the settings affecting text layout: paint, direction heuristic, break
 * strategy and hyphenation frequency. It is built either from platform PrecomputedText.Params or
 * from the separate values. On API 29 and above, the four-argument form also passes the values
 * through a platform builder via Api29Helper. equals compares paint attributes one by one rather
 * than paint identity, so distinct paints with matching settings compare equal.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextLayoutParams {

    /**
     * The four-argument constructor stores the caller's paint by reference, so later changes to it
     * show up in equals, hashCode and toString.
     */
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    public TextLayoutParams(
            TextPaint paint,
            TextDirectionHeuristic textDirection,
            int breakStrategy,
            int hyphenationFrequency
    ) {
        // Older releases skip the builder and only store the values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Helper.apply(
                    Api29Helper.createBuilder(paint)
                            .setBreakStrategy(breakStrategy)
                            .setHyphenationFrequency(hyphenationFrequency)
                            .setTextDirection(textDirection)
            );
        }
        this.textPaint = paint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams params = (TextLayoutParams) obj;
        final var other = params.textPaint;
        boolean breaksEq = this.breakStrategy == params.breakStrategy;
        boolean hyphenEq = this.hyphenationFrequency == params.hyphenationFrequency;
        var thisPaint = this.textPaint;
        // Floats are compared with ==, so a NaN size never matches and 0.0 equals -0.0.
        boolean charWidthEq = thisPaint.getTextSize() == other.getTextSize()
                && thisPaint.getTextScaleX() == other.getTextScaleX();
        boolean paintEq = thisPaint.getTextSkewX() == other.getTextSkewX()
                && thisPaint.getLetterSpacing() == other.getLetterSpacing()
                && TextUtils.equals(
                        thisPaint.getFontFeatureSettings(),
                        other.getFontFeatureSettings()
        )
                && thisPaint.getFlags() == other.getFlags();
        // Locale lists compare by content, so two separately built lists with the same locales
        // match.
        boolean localeEq = thisPaint.getTextLocales().equals(
                other.getTextLocales()
        );
        // Two null typefaces count as equal; otherwise Typeface.equals decides.
        boolean typefaceEq = (
                thisPaint.getTypeface() == null ?
                        other.getTypeface() == null :
                        thisPaint.getTypeface().equals(other.getTypeface())
        );
        // Direction heuristics are compared by reference.
        boolean directionEq = this.textDirection == params.textDirection;
        return breaksEq && hyphenEq && charWidthEq && paintEq
                && localeEq && typefaceEq && directionEq;
    }

    @Override
    public int hashCode() {
        // Boxes the paint attributes, direction, break strategy and hyphenation frequency into one
        // array and hashes it through HashHelper.
        return HashHelper.hash(new Object[] {
                textPaint.getTextSize(),
                textPaint.getTextScaleX(),
                textPaint.getTextSkewX(),
                textPaint.getLetterSpacing(),
                textPaint.getFlags(),
                textPaint.getTextLocales(),
                textPaint.getTypeface(),
                textPaint.isElegantTextHeight(),
                textDirection,
                breakStrategy,
                hyphenationFrequency
        });
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Produces text such as {textSize=14.0, textScaleX=1.0, ...}, listing the paint attributes
        // first and the layout settings last.
        builder.append("{");
        final TextPaint paint = textPaint;
        builder.append("textSize=").append(paint.getTextSize());
        builder.append(", textScaleX=").append(paint.getTextScaleX());
        builder.append(", textSkewX=").append(paint.getTextSkewX());
        builder.append(", letterSpacing=").append(paint.getLetterSpacing());
        builder.append(", elegantTextHeight=").append(paint.isElegantTextHeight());
        builder.append(", textLocale=").append(paint.getTextLocales());
        builder.append(", typeface=").append(paint.getTypeface());
        // Font variation settings exist only from API 26, so on older releases that entry is left
        // out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.append(", variationSettings=").append(paint.getFontVariationSettings());
        }
        builder.append(", textDir=").append(textDirection);
        builder.append(", breakStrategy=").append(breakStrategy);
        builder.append(", hyphenationFrequency=").append(hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}
