/*
 * Feeds dropped drag-and-drop content into a view. Each method requests drop permissions for the
 * event, wraps the event's ClipData in a ClipDataBuilder with source value 3, and passes the built
 * result to ViewCache.receiveContent. Each returns true once it finishes without throwing. The
 * text-view variant first places the cursor at the character under the drop point, so the content
 * is received there.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

/** Helper methods for drag and drop functionality. */
public abstract class DragAndDropHelper {

    /**
     * Moves the cursor to where the drag event was dropped and inserts the dropped content into the text view.
     */
    public static boolean handleDragToTextView(DragEvent dropEvent, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(dropEvent);

        // Turns the drop's X/Y coordinates into a character offset before the batch edit starts.
        int dropPosition = textView.getOffsetForPosition(dropEvent.getX(), dropEvent.getY());

        textView.beginBatchEdit();
        try {
            // The cast needs the view's text to be Spannable; otherwise a ClassCastException is
            // thrown, and the finally block still ends the batch edit.
            Selection.setSelection((Spannable) textView.getText(), dropPosition);

            ClipData dragData = dropEvent.getClipData();
            ClipDataBuilder clipDataBuilder;
            // On API 31 and later, the builder takes the data and source in its constructor. Older
            // releases get the compat builder, with both fields assigned directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                clipDataBuilder = new ClipDataBuilderApi31(dragData, 3);
            } else {
                ClipDataBuilderCompat compatBuilder = new ClipDataBuilderCompat();
                clipDataBuilder = compatBuilder;
                compatBuilder.clipData = dragData;
                compatBuilder.source = 3;
            }

            ViewCache.receiveContent(textView, clipDataBuilder.build());
        } finally {
            // Runs even when receiving fails, so every beginBatchEdit is matched.
            textView.endBatchEdit();
        }
        return true;
    }

    /** Inserts the dropped content into the view. */
    public static boolean handleDragToView(DragEvent dropEvent, View view, Activity activity) {
        activity.requestDragAndDropPermissions(dropEvent);
        ClipData dragData = dropEvent.getClipData();

        ClipDataBuilder clipDataBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            clipDataBuilder = new ClipDataBuilderApi31(dragData, 3);
        } else {
            ClipDataBuilderCompat compatBuilder = new ClipDataBuilderCompat();
            clipDataBuilder = compatBuilder;
            compatBuilder.clipData = dragData;
            compatBuilder.source = 3;
        }

        ViewCache.receiveContent(view, clipDataBuilder.build());
        return true;
    }
}
