/*
 * Static one-line helpers: three append a value (an exception message or an ASN.1 tag number) to a
 * StringBuilder and return the whole built string, two put LMS or XMSS^MT parameter objects into a
 * caller's HashMap, one wraps a status code in a DavException, and trimEnds cuts characters off
 * both ends of a string.
 */
package unnamed;

import java.util.HashMap;

import org.apache.jackrabbit.webdav.DavException;
import org.apache.jackrabbit.webdav.client.methods.DavMethod;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.pqc.crypto.lms.LMSigParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

public abstract class ParameterHelper
{
  public static String appendExceptionMessage(final Exception ex, final StringBuilder sb) {
    // A null message is appended as the text "null".
    sb.append(ex.getMessage());
    return sb.toString();
  }
  
  public static String appendIllegalArgumentMessage(final IllegalArgumentException ex, final StringBuilder sb) {
    sb.append(ex.getMessage());
    return sb.toString();
  }
  
  public static String appendTagNumber(final ASN1TaggedObject asn1TaggedObject, final StringBuilder sb) {
    sb.append(asn1TaggedObject.getTagNo());
    return sb.toString();
  }
  
  public static DavException newDavException(final DavMethod request, final int n) {
    return new DavException(n);
  }
  
  public static void putLmsParameters(final LMSigParameters parameters, final HashMap lmSigParameters$1, final LMSigParameters lmSigParameters) {
    // The key is the type of the first argument, but the value stored is the third.
    lmSigParameters$1.put(parameters.getType(), lmSigParameters);
  }
  
  public static void putXmssParameters(final int n, final int n2, final ASN1ObjectIdentifier asn1ObjectIdentifier, final HashMap hashMap, final Integer n3) {
    hashMap.put(n3, new XMSSMTParameters(n, n2, asn1ObjectIdentifier));
  }
  
  /**
   * n characters come off the end and n2 off the start, so trimEnds("\"ab\"", 1, 1) gives "ab"; if
   * n + n2 exceeds the length, substring throws.
   */
  public static String trimEnds(final String s, final int n, final int n2) {
    return s.substring(n2, s.length() - n);
  }
}
