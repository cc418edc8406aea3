/*
 * Watches content changes and refreshes the owning adapter's cursor when notifications are
 * enabled. The Handler is made on the constructing thread, so that thread needs a Looper, and
 * onChange runs on it.
 */
package unnamed;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

//Classe s'occupant d'observer et de se requery en cas de besoin
public final class RequeryObserver extends ContentObserver
{
    public final CursorListAdapter owner;

    public RequeryObserver(final CursorListAdapter owner)
    {
        super(new Handler());

        this.owner = owner;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        // Changes made through this observer's own notifications also trigger a refresh.
        return true;
    }

    @Override
    public final void onChange(final boolean selfChange)
    {
        final BaseCursorAdapter adapter = this.owner;

        if (adapter.notifyEnabled)
        {
            final Cursor sourceCursor = adapter.sourceCursor;

            // Requery is skipped when no cursor is set or it has been closed.
            if (sourceCursor != null && !sourceCursor.isClosed())
            {
                adapter.cursor = adapter.sourceCursor.requery();
            }
        }
    }
}
