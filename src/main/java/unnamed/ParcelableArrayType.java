/*
 * Describes a Bundle value type for arrays of one Parcelable class, reading with Bundle.get and
 * writing with putParcelableArray. The constructor rejects classes that don't implement Parcelable
 * and resolves the matching array class from the element's binary name. That array class then
 * drives typeName, the runtime check in put, equals and hashCode.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public final class ParcelableArrayType extends BundleType {
    public final Class componentArrayClass;

    public ParcelableArrayType(Class parcelableClass) {
        super(true);
        if (!Parcelable.class.isAssignableFrom(parcelableClass)) {
            ErrorReporter.reportError(parcelableClass, " does not implement Parcelable.");
            throw null;
        }
        try {
            // Array class names take the form [L, then the element's binary name, then a
            // semicolon, so an element class named a.B resolves to the class of a.B[].
            this.componentArrayClass = Class.forName("[L" + parcelableClass.getName() + ";");
        } catch (ClassNotFoundException e) {
            ExceptionThrower.throwRuntimeCause(e);
            throw null;
        }
    }

    @Override
    public final Object get(String key, Bundle bundle) {
        return (Parcelable[]) bundle.get(key);
    }

    @Override
    public final String typeName() {
        return this.componentArrayClass.getName();
    }

    @Override
    public final Object fromString(String value) {
        value.getClass();
        // No default value can be parsed for an array. The getClass call above makes a null string
        // fail with NullPointerException first.
        throw new UnsupportedOperationException("Arrays don't support default values.");
    }

    @Override
    public final void put(Bundle bundle, String key, Object value) {
        Parcelable[] parcelableArr = (Parcelable[]) value;
        key.getClass();
        // Throws ClassCastException when the array's runtime type is not an array of the element
        // class or of a subclass of it.
        this.componentArrayClass.cast(parcelableArr);
        bundle.putParcelableArray(key, parcelableArr);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !ParcelableArrayType.class.equals(obj.getClass())) {
            return false;
        }
        // Two instances are equal only when they hold the same array class, which keeps equals
        // consistent with hashCode.
        return CompatHelper.objectsEqual(this.componentArrayClass, ((ParcelableArrayType) obj).componentArrayClass);
    }

    @Override
    public final int hashCode() {
        return this.componentArrayClass.hashCode();
    }
}
