package unnamed;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.List;

/**
 * Takes the files a mass operation can process and hands them, keyed by the operation (true to
 * encrypt), to output on the handler's thread.
 */
public final class MapSink implements FileImporter {
    public final Handler handler;
    public final MutableLiveData output;
    public final Boolean encrypt;

    public MapSink(Handler handler, MutableLiveData output, Boolean encrypt) {
        this.handler = handler;
        this.output = output;
        this.encrypt = encrypt;
    }

    @Override
    public final void importFiles(List files) {
        HashMap map = new HashMap();
        map.put(encrypt, files);
        handler.post(new DispatchRunnable(this, 2, map));
    }
}
