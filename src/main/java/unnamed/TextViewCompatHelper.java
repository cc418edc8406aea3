/*
 * Static wrappers that pass straight through to the View and TextView calls for start/end-relative
 * compound drawables, layout direction, text direction and text locale, adding no logic of their
 * own.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public abstract class TextViewCompatHelper
{
  public static Drawable[] getRelativeDrawables(final TextView textView) {
    // The array holds start, top, end and bottom drawables, in that order.
    return textView.getCompoundDrawablesRelative();
  }
  
  public static int getLayoutDirectionCompat(final View view) {
    return view.getLayoutDirection();
  }
  
  public static int getTextDirectionCompat(final View view) {
    return view.getTextDirection();
  }
  
  public static Locale getTextLocaleCompat(final TextView textView) {
    return textView.getTextLocale();
  }
  
  /**
   * This variant uses each drawable's bounds as already set, while the WithIntrinsicBounds
   * variants size each drawable to its intrinsic width and height.
   */
  public static void setRelativeDrawables(final TextView textView, final Drawable drawable, final Drawable drawable2, final Drawable drawable3, final Drawable drawable4) {
    textView.setCompoundDrawablesRelative(drawable, drawable2, drawable3, drawable4);
  }
  
  /**
   * The ints are drawable resource ids, where 0 leaves that side empty.
   */
  public static void setRelativeDrawablesWithIntrinsicBounds(final TextView textView, final int n, final int n2, final int n3, final int n4) {
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(n, n2, n3, n4);
  }
  
  public static void setRelativeDrawablesWithIntrinsicBoundsObj(final TextView textView, final Drawable drawable, final Drawable drawable2, final Drawable drawable3, final Drawable drawable4) {
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawable2, drawable3, drawable4);
  }
  
  public static void setTextDirectionCompat(final View view, final int textDirection) {
    view.setTextDirection(textDirection);
  }
}
