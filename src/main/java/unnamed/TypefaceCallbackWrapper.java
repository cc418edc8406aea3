/*
 * Font-loading callback that, on success, first applies the typeface to the TextPaint's
 * measurements through the TextAppearanceSpec and then forwards to the delegate; failures pass
 * straight through.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TypefaceCallbackWrapper extends TypefaceCompatImpl {
public final TextAppearanceSpec fontHelper;
public final Context context;
public final TextPaint paint;
public final TypefaceCompatImpl delegate;

public TypefaceCallbackWrapper(
TextAppearanceSpec fontHelper, Context context, TextPaint paint, TypefaceCompatImpl delegate) {
super(0);
this.fontHelper = fontHelper;
this.context = context;
this.paint = paint;
this.delegate = delegate;
}

@Override
public final void onFontRetrievalFailed(int errorCode) {
delegate.onFontRetrievalFailed(errorCode);
}

@Override
public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
// The paint is updated before the delegate runs, so the delegate sees measurements that already
// use the new font.
fontHelper.updateMeasureState(context, paint, typeface);
delegate.onFontRetrieved(typeface, fontResolvedSynchronously);
}
}
