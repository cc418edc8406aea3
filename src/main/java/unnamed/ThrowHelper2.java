/*
 * Throws exceptions from plain calls. Every static method here ends in a throw. Checked types such
 * as URIException, CMSException, TSPException and DavException escape undeclared through
 * sneakyThrow; the others are built with a message assembled from the arguments. The one instance
 * method only wraps part of a byte array as a stream.
 */
package unnamed;

import java.io.InputStream;
import java.security.SignatureException;

import org.apache.commons.httpclient.URIException;
import org.apache.commons.io.input.UnsynchronizedByteArrayInputStream;
import org.apache.jackrabbit.webdav.DavException;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.tsp.TSPException;

public final class ThrowHelper2 {
	
    public static void throwUriException(int code, String reason) {
        try {
            // Throwing and catching at once lets sneakyThrow rethrow the same checked exception
            // from a method that declares none. The three sibling helpers repeat this pattern.
            throw new URIException(code, reason);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
	
    public static void throwSignatureException(Object obj) throws SignatureException {
        // A null obj fails with NullPointerException in toString before the SignatureException is
        // made, as in throwRuntimeMessage.
        throw new SignatureException(obj.toString());
    }
	
    public static void throwCmsException(String reason) {
        try {
            throw new CMSException(reason);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
	
    public static void throwIllegalArgumentWithValues(String prefix, int status, Object detail) {
        // Parts are joined without separators: prefix "status ", 404 and "!" give "status 404!".
        String message = new StringBuilder(prefix).append(status).append(detail).toString();
		throw new IllegalArgumentException(message);
    }
	
    public static void throwIllegalArgumentWithTwoValues(String prefix, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).toString());
    }
	
    public static void throwIllegalArgumentWithFiveValues(String prefix, Object first, Object second, Object third, Object fourth, Object fifth) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).append(fifth).toString());
    }
	
    public static void throwTspException(String message, Throwable cause) {
        try {
            // The cause's toString is appended to the message, and the cause is also kept as the
            // exception's cause.
            throw new TSPException(new StringBuilder(message).append(cause).toString(), cause);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
	
    public static void throwRuntimeCause(Throwable cause) {
		throw new RuntimeException(cause);
    }
	
    public static void throwDavException(int status, String reason) {
        try {
            throw new DavException(status, reason);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
	
    /**
     * Wraps the failure in a RuntimeException, as throwRuntimeCause does.
     */
    public static void handle(Throwable cause) {
        throwRuntimeCause(cause);
    }

    /**
     * Throws the failure unchanged; a checked exception escapes through sneakyThrow.
     */
    public static void rethrow(Throwable thrown) {
        throw sneakyThrow(thrown);
    }

    public static void throwRuntimeMessage(Object obj) {
        throw new RuntimeException(obj.toString());
    }
	
    public static void throwDataLengthException(String message) {
        // DataLengthException is unchecked, so no sneaky rethrow is needed.
        throw new DataLengthException(message);
    }

	public InputStream construct(byte[] buffer, int offset, int length){
		// Reads length bytes from buffer starting at offset, without synchronization.
		return new UnsynchronizedByteArrayInputStream(buffer,offset,length);
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original object is thrown. The RuntimeException return
		// type lets callers write throw sneakyThrow(e), though the method never returns.
		throw (T) thrown;
	}
}
