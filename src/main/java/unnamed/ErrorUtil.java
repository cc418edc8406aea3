/*
 * Static helpers that each build a message and throw one exception type, so a caller raises an
 * error in a single call. Messages are made by appending the arguments to a prefix in order with
 * no separators. Helpers that throw a checked exception without declaring it catch their own throw
 * and pass it to rethrow, which throws the same object again, so callers still receive the real
 * type, such as InvalidKeyException or IOException. No method here returns normally.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.spec.InvalidKeySpecException;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.OutputLengthException;
import org.bouncycastle.eac.EACIOException;
import org.bouncycastle.operator.OperatorStreamException;

public final class ErrorUtil {
    public static void throwInvalidKey(String str) {
        // The try block only throws, so the catch always receives the new InvalidKeyException;
        // rethrow does the actual throwing, and the outer throw just lets the compiler see the
        // method ends there.
        try {
            throw new InvalidKeyException(str);
        } catch (Throwable th) {
            throw ErrorUtil.rethrow(th);
        }
    }

    public static void throwIllegalArgument(String str, Object obj, Object obj2) {
        // Example: prefix "bad size: ", 3 and "x" give the message "bad size: 3x", since nothing
        // is inserted between parts.
        String sb = new StringBuilder(str).append(obj).append(obj2).toString();
        throw new IllegalArgumentException(sb);
    }

    public static void throwIllegalState(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString());
    }

    public static void throwIOException(Object obj, String str) {
        try {
            throw new IOException(new StringBuilder(str).append(obj).toString());
        } catch (Throwable th) {
            throw ErrorUtil.rethrow(th);
        }
    }

    public static void throwRuntime(String str) {
        throw new RuntimeException(str);
    }

    public static void reject(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwInvalidParameter(String str) {
        throw new InvalidParameterException(str);
    }

    public static void throwInvalidKeySpec(Object obj, String str) {
        try {
            // A period follows the value, so prefix "unknown key: " and 7 give "unknown key: 7.".
            throw new InvalidKeySpecException(new StringBuilder(str).append(obj).append((Object) ".").toString());
        } catch (Throwable th) {
            throw ErrorUtil.rethrow(th);
        }
    }

    public static void throwOutputLength(String str) {
        throw new OutputLengthException(str);
    }

    public static void throwIllegalStateValue(Object obj, String str) {
        String sb = new StringBuilder(str).append(obj).toString();
        throw new IllegalStateException(sb);
    }

    public static void throwInvalidCipherText(String str) {
        try {
            throw new InvalidCipherTextException(str);
        } catch (Throwable th) {
            throw ErrorUtil.rethrow(th);
        }
    }

    public static void throwEOF(String str) {
        try {
            throw new EOFException(str);
        } catch (Throwable th) {
            throw ErrorUtil.rethrow(th);
        }
    }

    public static void throwTruncatedDefLength(int i, int i2) throws EOFException {
        // EOFException is declared here, so no rethrow is needed; i 10 and i2 4 give "DEF length
        // 10 object truncated by 4".
        String str = "DEF length " + i + " object truncated by " + i2;
        throw new EOFException(str);
    }

    public static void throwIOExceptionIndex(int i, String str) {
        try {
            String sb = new StringBuilder(str).append(i).toString();
            throw new IOException(sb);
        } catch (Throwable th) {
            throw ErrorUtil.rethrow(th);
        }
    }

    public static void throwTooLargeForInt(long byteCount) {
        // Builds the message only and checks nothing; a byteCount of 3000000000 gives "The byte
        // count 3000000000 is too large to be converted to an int".
        throw new ArithmeticException("The byte count " + byteCount + " is too large to be converted to an int");
    }

    public static void throwAlreadyAttached(Fragment baseFragment, String str) {
        // The fragment's own text goes between the prefix and the fixed suffix; a null fragment
        // raises NullPointerException before the IllegalStateException is built.
        throw new IllegalStateException(new StringBuilder(str).append((Object) baseFragment.toString()).append((Object) " is already attached to a FragmentManager.").toString());
    }

    public static void throwInvalidKeySpecObject(Object obj) {
        try {
            // obj.toString() is called directly, so a null argument ends in NullPointerException
            // in place of InvalidKeySpecException.
            throw new InvalidKeySpecException(obj.toString());
        } catch (Throwable th) {
            throw ErrorUtil.rethrow(th);
        }
    }

    public static void throwIOExceptionObject(Object obj, String str) {
        try {
            String sb = new StringBuilder(str).append(obj).toString();
            throw new IOException(sb);
        } catch (Throwable th) {
            throw ErrorUtil.rethrow(th);
        }
    }

    public static void throwMalformedData(Object obj, Throwable th) throws EACIOException {
        // Keeps th as the cause so the original failure stays in the stack trace below the
        // EACIOException.
        String str = "malformed data: " + obj;
        throw new EACIOException(str, th);
    }

    public static void throwNoClassDef(String str) {
        throw new NoClassDefFoundError(str);
    }

    public static void throwEOFLength(String str, long j, long j2) throws EOFException {
        // Example: prefix "expected: ", 8 and 5 give "expected: 8 actual: 5".
        throw new EOFException(new StringBuilder(str).append(j).append((Object) " actual: ").append(j2).toString());
    }

    public static void throwIllegalStatePair(String str, Object obj, Object obj2) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalArgumentTriple(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    public static void throwIllegalArgumentQuad(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString());
    }

    public static void throwIllegalArgumentBuffer(StringBuffer stringBuffer) {
        // The buffer's current contents become the message as they are, with no prefix added.
        String stringBuffer2 = stringBuffer.toString();
        throw new IllegalArgumentException(stringBuffer2);
    }

    public static void throwFileNotFound(Object obj, String str) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwOperatorStream(Object obj, Throwable th) throws OperatorStreamException {
        String str = "exception in content signer: " + obj;
        throw new OperatorStreamException(str, th);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the object is thrown with its real type; the
        // RuntimeException return type never yields a value and lets callers write throw
        // rethrow(th).
        throw (T) thrown;
    }
}
