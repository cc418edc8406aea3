/*
 * Abstract base that declares Spannable but adds no members, leaving the whole interface to
 * subclasses.
 */
package unnamed;

import android.text.Spannable;

public abstract class SpannableText implements Spannable {
}
