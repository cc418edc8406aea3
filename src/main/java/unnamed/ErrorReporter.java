package unnamed;

import java.io.IOException;

/**
 * Shared throw helpers: each builds one exception from its message and throws it, so each call
 * site needs one line. None of them return normally.
 */
public final class ErrorReporter {

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportDuplicate(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The value comes first, so (Foo.class, " does not implement Parcelable.") gives
     * "class Foo does not implement Parcelable.".
     */
    public static void reportError(Object value, String suffix) {
        throw new IllegalArgumentException(new StringBuilder().append(value).append(suffix).toString());
    }

    public static void reportError(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNullValue(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNullArgument(String message) {
        throw new NullPointerException(message);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void reportMissingView(String message) {
        throw new NullPointerException(message);
    }

    public static void reportIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * For example, ("CN=a,", "Malformed DN: ") gives "Malformed DN: CN=a,".
     */
    public static void throwWithValue(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * For example, ("a.B", " must be set") gives "a.B must be set".
     */
    public static void failMissing(String name, String suffix) {
        throw new IllegalStateException(name + suffix);
    }

    /**
     * Throws an IOException. It is checked, so it passes through sneakyThrow and callers need not
     * declare it.
     */
    public static void report(String message) {
        throw sneakyThrow(new IOException(message));
    }

    public static void report(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
