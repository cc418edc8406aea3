package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.function.Consumer;

/**
 * The app's dialogs: set the fields, then show(). The positive button runs positiveAction, then
 * hands the text of editText to inputListener; the negative button runs negativeAction. A button
 * without text is not shown.
 */
public final class AlertDialogBuilder {
    public final Context context;
    public String title;
    /**
     * Shows the title row even when title is empty.
     */
    public boolean showTitle;
    /**
     * Same as showTitle (the name some callers set).
     */
    public boolean titleEnabled;
    public String message;
    /**
     * Text size of the message in sp; 0 keeps the theme's size.
     */
    public float messageTextSize;
    /**
     * Elevation of the dialog window in pixels; 0 keeps the theme's.
     */
    public float elevation;
    /**
     * The dialog takes the whole width of the screen.
     */
    public boolean fullScreen;
    public boolean cancelable = true;
    public String positiveText;
    /**
     * Same as positiveText (the name some callers set); positiveText wins when both are set.
     */
    public String positiveButtonText;
    public Runnable positiveAction;
    /**
     * Same as positiveAction (the name some callers set); runs after it when both are set.
     */
    public Runnable positiveListener;
    /**
     * Same as positiveAction (the name some callers set); runs after positiveListener.
     */
    public Runnable positiveButtonListener;
    public String negativeText;
    public Runnable negativeAction;
    /**
     * Same as negativeAction (the name some callers set); runs after it when both are set.
     */
    public Runnable negativeListener;
    /**
     * An input field shown under the message, prefilled with inputText, with inputHint as hint.
     */
    public EditText editText;
    public String inputText;
    public String inputHint;
    public Consumer inputListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public final void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null || showTitle || titleEnabled) {
            builder.setTitle(title == null ? "" : title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (editText != null) {
            editText.setText(inputText);
            editText.setHint(inputHint);
            builder.setView(editText);
        }
        if (positiveText != null || positiveButtonText != null) {
            builder.setPositiveButton(positiveText != null ? positiveText : positiveButtonText, new DialogButtonListener(this, 0));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogButtonListener(this, 1));
        }
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.show();
        if (messageTextSize > 0) {
            TextView messageView = dialog.findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setTextSize(messageTextSize);
            }
        }
        if (elevation > 0) {
            dialog.getWindow().setElevation(elevation);
        }
        if (fullScreen) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
