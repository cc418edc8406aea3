/*
 * Task that keeps its EditText weakly and, on run, passes it to EmojiEditHelper.update with 1. If
 * the view was collected, null is passed.
 */
package unnamed;

import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class DeferredEditTask extends EmojiFilterBase
{
    public final WeakReference textRef;
    
    public DeferredEditTask(final EditText editText) {
        this.textRef = new WeakReference<>(editText);
    }
    
    @Override
    public final void run() {
        EmojiEditHelper.update((EditText)this.textRef.get(), 1);
    }
}
