/*
 * Static helpers that build a message from their arguments and throw it. Each is declared void but
 * never returns normally, so a call site ends there. Parts are joined in argument order with no
 * separators added. A null in a value position appends as the text null, while a null prefix makes
 * the StringBuilder constructor throw NullPointerException instead.
 */
package unnamed;

import com.google.gson.JsonIOException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;

import org.bouncycastle.asn1.x509.NameConstraintValidatorException;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.crypto.CryptoServiceConstraintsException;

/**
 * Shared throw helpers plus small callbacks whose behaviour is selected by {@code kind}.
 */
public final class ThrowHelper {
    /**
     * The callback kind this instance was made for; construct(byte[], int, int) does not read it.
     */
    public final int kind;

    public ThrowHelper(int i) {
        kind = i;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * Example: throwSecurityStrength(128, 256) throws with the message service does not provide
     * 128 bits of security only 256.
     */
    public static void throwSecurityStrength(int provided, int required) {
        String message = "service does not provide " + provided + " bits of security only " + required;
        throw new CryptoServiceConstraintsException(message);
    }

    public static void throwIllegalArgumentInt(int value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentPair(Object first, Object second) {
        // Concatenating through a String turns both operands into text, so two nulls give the
        // message nullnull.
        String message = "" + first + second;
        throw new IllegalArgumentException(message);
    }

    public static void throwNameConstraint(String message) throws NameConstraintValidatorException {
        throw new NameConstraintValidatorException(message);
    }

    public static void throwIndexOutOfBounds(String prefix, int first, Object firstSeparator, int second, Object secondSeparator, int third) {
        // Example: ("Index ", 5, " out of ", 0, "..", 3) gives the message Index 5 out of 0..3.
        String message = new StringBuilder(prefix).append(first).append(firstSeparator).append(second).append(secondSeparator).append(third).toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwCms(String message, Exception cause) {
        // sneakyThrow always throws, so the outer throw is never reached; it only tells the
        // compiler the method ends here, which lets the checked CMSException escape without a
        // throws clause.
        throw sneakyThrow(new CMSException(message, cause));
    }

    public static void throwIllegalStatePair(String prefix, Object first, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateTriple(String prefix, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgumentAppend(StringBuilder builder, Object value) {
        // The caller's builder is changed in place before the throw, so it still holds the
        // appended value afterwards.
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwUnsupportedParameters(AlgorithmParameters parameters) throws InvalidAlgorithmParameterException {
        // A null parameters argument throws NullPointerException from toString() before the
        // InvalidAlgorithmParameterException is built.
        throw new InvalidAlgorithmParameterException("can't handle parameter " + parameters.toString());
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwIllegalArgumentValue(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwInvalidParameter(String message) throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException(message);
    }

    public static void throwIllegalArgumentTriple(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwJsonIo(Object value, String prefix) {
        // value.toString() is called directly, so a null value throws NullPointerException rather
        // than JsonIOException.
        throw new JsonIOException(new StringBuilder(prefix).append((Object) value.toString()).toString());
    }

    public static void throwIllegalStateWith(String message) {
        throw new IllegalStateException(message);
    }

    public InputStream construct(byte[] bytes, int offset, int length) {
        // The stream reads from offset up to offset plus length, capped at the end of the array.
        return new ByteArrayInputStream(bytes, offset, length);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure leaves the cast to T unchecked at runtime, so the given Throwable is thrown
        // unchanged whatever T is inferred as.
        throw (T) thrown;
    }
}
