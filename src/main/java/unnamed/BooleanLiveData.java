package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BooleanLiveData extends na0 {
    /**
     * Becomes true on the first j() call and is never reset here.
     */
    public final AtomicBoolean valueSet = new AtomicBoolean(false);

    static {
        String name = BooleanLiveData.class.getName();
        DebugLog.log("Loading class ", name, name);
    }

    public BooleanLiveData(int i) {
        super(Boolean.FALSE);
    }

    @Override
    public final void e(c50 owner, ad0 observer) {
        // Every observer is wrapped in a ResultDispatcher before it is registered.
        super.e(owner, new ResultDispatcher(this, 3, observer));
    }

    @Override
    public final void j(Object obj) {
        this.valueSet.set(true);
        super.j(obj);
    }

    public BooleanLiveData() {}
}
