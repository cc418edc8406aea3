/*
 * ThreadLocal whose first get() on each thread builds that thread's own value, chosen by kind from
 * static Commons IO calls.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.ReadAheadInputStream;

public final class ThreadLocalBuffer extends ThreadLocal<Object> {
    public final int kind;
    public final Supplier factory;

    public ThreadLocalBuffer(Supplier supplier, int i) {
        this.kind = i;
        this.factory = supplier;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        int i = this.kind;
        ArrayListSupplier arrayListSupplier = (ArrayListSupplier) this.factory;
        switch (i) {
            // Kind 0 uses IOUtils.byteArray(), kind 1 uses IOUtils.c(), and any other kind uses
            // ReadAheadInputStream.r(); the supplier is cast and null-checked but never called.
            case 0:
                arrayListSupplier.getClass();
                return IOUtils.byteArray();
            case 1:
                arrayListSupplier.getClass();
                return IOUtils.c();
            default:
                arrayListSupplier.getClass();
                return ReadAheadInputStream.r();
        }
    }
}
