/*
 * A MutableLiveData whose observers are each wrapped in a ResultDispatcher of type 3, and which
 * records in valueSet whether setValue has ever been called.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class BooleanLiveData extends MutableLiveData {
    public final AtomicBoolean valueSet = new AtomicBoolean(false);

    static {
        String name = BooleanLiveData.class.getName();
        LogHelper.log("Loading class ", name, name);
    }

    public BooleanLiveData(int i) {
        super(Boolean.FALSE);
    }

    @Override
    public final void observe(LifecycleOwner owner, Observer observer) {
        super.observe(owner, new ResultDispatcher(this, 3, observer));
    }

    @Override
    public final void setValue(Object obj) {
        // The flag is set before super.setValue, so it is already true while observers are being
        // notified.
        this.valueSet.set(true);
        super.setValue(obj);
    }

    public BooleanLiveData() {}
}
