/*
 * Click listener for AlertDialogBuilder buttons. The action code fixed at construction picks which
 * of the builder's callbacks run. The builder's fields are read at click time, so callbacks set
 * after this listener was built still apply.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.function.Consumer;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AlertDialogBuilder dialogHolder;

    public DialogButtonListener(AlertDialogBuilder builder, int i) {
        this.action = i;
        this.dialogHolder = builder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        AlertDialogBuilder builder = this.dialogHolder;
        // Action 0 is the positive path. Every other code takes the default branch and runs only
        // the two negative callbacks, each skipped when null.
        switch (i2) {
            case 0:
                Runnable runnable = builder.positiveAction;
                if (runnable != null) {
                    runnable.run();
                }
                if (builder.positiveListener != null) {
                    builder.positiveListener.run();
                }
                if (builder.positiveButtonListener != null) {
                    builder.positiveButtonListener.run();
                }
                // The text consumer fires only when an EditText is also set. It receives the
                // field's current text as a String, after the three positive Runnables have run.
                Consumer consumer = builder.inputListener;
                if (consumer != null) {
                    EditText editText = builder.editText;
                    if (editText != null) {
                        consumer.accept(editText.getText().toString());
                        return;
                    }
                    return;
                }
                return;
            default:
                Runnable runnable2 = builder.negativeAction;
                if (runnable2 != null) {
                    runnable2.run();
                }
                if (builder.negativeListener != null) {
                    builder.negativeListener.run();
                }
                return;
        }
    }
}
