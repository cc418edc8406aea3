/*
 * Base inset holder wrapping a ky0. Every inset getter resolves to InsetValues.NONE, directly or
 * through j(); m and n return false, e returns no cutout, and the void methods do nothing. A
 * shared ky0 is built once at class load with a builder picked by SDK level (30 and up, 29, or
 * older), and l returns it for any offsets.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public class iy0 {
    public static final ky0 b;
    public final ky0 a;

    static {
        int sdk_int = Build.VERSION.SDK_INT;
        b = (sdk_int >= 30 ? new DefaultBundle() : sdk_int >= 29 ? new InsetsBuilderApi29() : new InsetsBuilderBase()).build().a.a().a.b().a.c();
    }

    public iy0(ky0 insets) {
        super();
        this.a = insets;
    }

    public void q(InsetValues insets) {
    }

    public void o(InsetValues[] insets) {
    }

    public void p(ky0 root) {
    }

    public void d(View view) {
    }

    public CutoutInfo e() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof iy0)) {
            return false;
        }

        iy0 that = (iy0)other;
        return this.n() == that.n() && this.m() == that.m() && HashHelper.areEqual(this.j(), that.j()) && HashHelper.areEqual(this.h(), that.h()) && HashHelper.areEqual(this.e(), that.e());
    }

    public InsetValues f(int typeMask) {
        return InsetValues.NONE;
    }

    public InsetValues g() {
        return this.j();
    }

    public InsetValues h() {
        return InsetValues.NONE;
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal holders always get equal
        // hashes.
        return HashHelper.hashOf(new Object[]{Boolean.valueOf(this.n()), Boolean.valueOf(this.m()), this.j(), this.h(), this.e()});
    }

    public InsetValues i() {
        return this.j();
    }

    public InsetValues j() {
        return InsetValues.NONE;
    }

    public InsetValues k() {
        return this.j();
    }

    public ky0 l(int l, int t, int r, int b) {
        // All four offsets are ignored; every call returns the shared static instance.
        return iy0.b;
    }

    public boolean m() {
        return false;
    }

    public boolean n() {
        return false;
    }

    public ky0 a() {
        return this.a;
    }

    public ky0 b() {
        return this.a;
    }

    public ky0 c() {
        return this.a;
    }
}
