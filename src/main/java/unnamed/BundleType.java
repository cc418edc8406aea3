/*
 * Describes a value type that can be parsed from text and read from or written to an Android
 * Bundle under a key. Each descriptor carries a nullable flag. The eleven static constants are
 * shared BundleTypeDescriptor instances, and toString reports typeName.
 */
package unnamed;

import android.os.Bundle;

public abstract class BundleType {
    /**
     * Each constant pairs a distinct number from 0 to 10 with its nullable flag; constants share
     * no state beyond what the descriptor holds.
     */
    public static final BundleTypeDescriptor INTEGER = new BundleTypeDescriptor(5, false);
    public static final BundleTypeDescriptor STRING = new BundleTypeDescriptor(8, false);
    public static final BundleTypeDescriptor BOOLEAN = new BundleTypeDescriptor(4, true);
    public static final BundleTypeDescriptor LONG = new BundleTypeDescriptor(7, false);
    public static final BundleTypeDescriptor DOUBLE = new BundleTypeDescriptor(6, true);
    public static final BundleTypeDescriptor FLOAT = new BundleTypeDescriptor(3, false);
    public static final BundleTypeDescriptor BYTE = new BundleTypeDescriptor(2, true);
    public static final BundleTypeDescriptor SHORT = new BundleTypeDescriptor(1, false);
    public static final BundleTypeDescriptor CHAR = new BundleTypeDescriptor(0, true);
    public static final BundleTypeDescriptor STRING_ARRAY = new BundleTypeDescriptor(10, true);
    public static final BundleTypeDescriptor BOOLEAN_ARRAY = new BundleTypeDescriptor(9, true);
    /**
     * Fixed at construction and public, so callers can test nullability without a method call.
     */
    public final boolean nullable;

    public BundleType(boolean nullable) {
        this.nullable = nullable;
    }

    public abstract String typeName();

    public abstract Object fromString(String s);

    public abstract Object get(String key, Bundle b);

    public abstract void put(Bundle b, String key, Object value);

    /**
     * Final, so every subclass prints as its typeName and cannot change that.
     */
    @Override
    public final String toString() {
        return this.typeName();
    }
}
