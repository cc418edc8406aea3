/*
 * Editable factory that builds emoji-aware SpannableBuilder text once a watcher class is
 * registered.
 */
package unnamed;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

public final class EditableFactory extends Editable.Factory {
    public static Class watcherClass;
    public static volatile EditableFactory editableFactory;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        Class cls = watcherClass;
        // While watcherClass is null, the platform's default Editable is returned instead.
        return cls != null ? SpannableBuilder.create(cls, charSequence) : super.newEditable(charSequence);
    }
}
