/*
 * A file-import callback that reacts only to an empty list, by posting a ClockRunnable of kind 5
 * that holds this object to the handler's thread. A non-empty list is ignored.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import android.os.Handler;

import java.util.List;

public final class HandlerListObserver implements FileImporter
{
    public final Handler handler;
    public final MutableLiveData data;

    public HandlerListObserver(final Handler handler, final MutableLiveData data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public final void importFiles(final List list) {
        if (list.isEmpty()) {
            final ClockRunnable clockRunnable = new ClockRunnable(5, this);
            this.handler.post(clockRunnable);
        }
    }
}
