package unnamed;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;

/**
 * Reads the user certificate that the account server issued for a CSR (CsrService.buildCsr):
 * its subject carries the e-mail as CN and E, and the organization id as OU.
 */
public final class BuildUtils {

    private BuildUtils() {
    }

    /**
     * True when the PEM certificate is in date, was issued for this e-mail and certifies the public
     * key of keyPair. Anything unreadable counts as not valid.
     */
    public static boolean isCertificateValid(String certificate, String digitLoginName, KeyPair keyPair) {
        if (certificate == null || keyPair == null) {
            return false;
        }
        try {
            X509Certificate cert = parse(certificate);
            cert.checkValidity();
            if (!cert.getPublicKey().equals(keyPair.getPublic())) {
                return false;
            }
            X500Name subject = new X500Name(cert.getSubjectX500Principal().getName());
            return digitLoginName != null && digitLoginName.equalsIgnoreCase(value(subject, BCStyle.CN));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The organization id (the subject's OU) of a PEM certificate; "" when there is none or the
     * certificate cannot be read.
     */
    public static String extractUuid(String certificate) {
        if (certificate == null) {
            return "";
        }
        try {
            X509Certificate cert = parse(certificate);
            return value(new X500Name(cert.getSubjectX500Principal().getName()), BCStyle.OU);
        } catch (Exception e) {
            return "";
        }
    }

    private static X509Certificate parse(String certificate) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certificate.getBytes(StandardCharsets.UTF_8)));
    }

    private static String value(X500Name name, org.bouncycastle.asn1.ASN1ObjectIdentifier type) {
        RDN[] rdns = name.getRDNs(type);
        return rdns.length == 0 ? "" : IETFUtils.valueToString(rdns[0].getFirst().getValue());
    }
}
