/*
 * Runs emoji processing again over the whole text of a TextView, but only while a given filter is
 * still installed on that view and the view is attached to a window. Both the view and the filter
 * are held through weak references, so this updater does not keep them alive, and if either is
 * gone it does nothing. When processing returns a different text object, that object is set on the
 * view and its selection is put back on it.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class EmojiFilterUpdater extends EmojiFilterBase {
    public final WeakReference viewRef;
    public final WeakReference filterRef;

    public EmojiFilterUpdater(TextView textView, EmojiInputFilter filter) {
        this.viewRef = new WeakReference(textView);
        this.filterRef = new WeakReference(filter);
    }

    @Override // unnamed.EmojiFilterBase
    public final void applyEmojis() {
        TextView view = (TextView) this.viewRef.get();
        InputFilter filter = (InputFilter) this.filterRef.get();
        if (filter != null && view != null) {
            InputFilter[] filters = view.getFilters();
            if (filters != null) {
                int length = filters.length;
                for (int i = 0; i < length; i++) {
                    // This is an identity match, so only this exact filter instance counts and an
                    // equal one does not.
                    if (filters[i] == filter) {
                        if (!view.isAttachedToWindow()) {
                            return;
                        }
                        CharSequence text = view.getText();
                        TextTransformer transformer = TextTransformer.getInstance();
                        // A null text is processed with a length of 0.
                        int textLength = text == null ? 0 : text.length();
                        CharSequence processed = transformer.process(text, 0, textLength);
                        // Getting the same object back means nothing changed, so setText and the
                        // selection work are skipped.
                        if (text == processed) {
                            return;
                        }
                        // The selection is read before setText. -1 means unset, so the branches
                        // below restore a range, a single cursor from whichever end is valid, or
                        // nothing: start 3 with end -1 puts the cursor at 3.
                        int start = Selection.getSelectionStart(processed);
                        int end = Selection.getSelectionEnd(processed);
                        view.setText(processed);
                        if (processed instanceof Spannable) {
                            Spannable spannable = (Spannable) processed;
                            if (start >= 0 && end >= 0) {
                                Selection.setSelection(spannable, start, end);
                                return;
                            }
                            if (start >= 0) {
                                Selection.setSelection(spannable, start);
                                return;
                            } else {
                                if (end >= 0) {
                                    Selection.setSelection(spannable, end);
                                    return;
                                }
                                return;
                            }
                        }
                        return;
                    }
                }
            }
        }
    }
}
