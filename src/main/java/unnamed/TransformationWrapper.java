/*
 * Wraps another TransformationMethod and may pass its output through TextTransformer; in
 * layout-editor mode the text comes back untouched, skipping both steps. Focus changes go to the
 * delegate when there is one.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class TransformationWrapper implements TransformationMethod
{
  public final TransformationMethod delegate;
  
  public TransformationWrapper(final TransformationMethod delegate) {
    this.delegate = delegate;
  }
  
  @Override
  public final CharSequence getTransformation(CharSequence charSequence, final View view) {
    if (view.isInEditMode()) {
      return charSequence;
    }
    final TransformationMethod delegate = this.delegate;
    if (delegate != null) {
      charSequence = delegate.getTransformation(charSequence, view);
    }
    CharSequence e = charSequence;
    if (charSequence != null) {
      e = charSequence;
      // Only when TextTransformer.a().b() returns 1 is the whole text, from 0 to its length, run
      // through e(); with a null delegate the input text is used, and null text is returned as
      // null.
      if (TextTransformer.a().b() == 1) {
        final TextTransformer transformer = TextTransformer.a();
        e = transformer.e(charSequence, 0, charSequence.length());
      }
    }
    return e;
  }
  
  @Override
  public final void onFocusChanged(final View view, final CharSequence charSequence, final boolean b, final int n, final Rect rect) {
    final TransformationMethod delegate = this.delegate;
    if (delegate != null) {
      delegate.onFocusChanged(view, charSequence, b, n, rect);
    }
  }
}
