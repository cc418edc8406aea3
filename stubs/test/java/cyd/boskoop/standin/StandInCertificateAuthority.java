/*
 * Test stand-in (stubs/test): the certificate authority of the stand-in account server
 * (GoldenServer). It is no part of the app.
 */
package cyd.boskoop.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Deflater;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;

/**
 * A test CA made fresh for each server: it signs user certificates for PKCS#10 requests (the
 * subject and the public key of the request, valid one year) and remembers every certificate it
 * issued, so that the server can tell its own certificates from any other.
 */
final class StandInCertificateAuthority {
    private static final long YEAR_MS = 365L * 24 * 60 * 60 * 1000;

    private final KeyPair caKeys;
    private final X500Name caName = new X500Name("CN=Stand-in account server CA,O=Test");
    private final SecureRandom random = new SecureRandom();
    /** Every certificate issued, by serial number. */
    private final Map<BigInteger, X509Certificate> issued = new ConcurrentHashMap<>();

    StandInCertificateAuthority() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        caKeys = generator.generateKeyPair();
    }

    /**
     * Reads a PEM certification request; null when the text is no request or its signature does
     * not match its public key.
     */
    static JcaPKCS10CertificationRequest readRequest(String pem) {
        try (PEMParser parser = new PEMParser(new StringReader(pem))) {
            Object object = parser.readObject();
            if (!(object instanceof PKCS10CertificationRequest)) {
                return null;
            }
            JcaPKCS10CertificationRequest request = new JcaPKCS10CertificationRequest((PKCS10CertificationRequest) object);
            return request.isSignatureValid(new JcaContentVerifierProviderBuilder().build(request.getPublicKey())) ? request : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The first value of an attribute of a subject, "" when it has none. */
    static String attribute(X500Name subject, org.bouncycastle.asn1.ASN1ObjectIdentifier type) {
        RDN[] rdns = subject.getRDNs(type);
        return rdns.length == 0 ? "" : IETFUtils.valueToString(rdns[0].getFirst().getValue());
    }

    static X500Name subject(X509Certificate certificate) {
        return X500Name.getInstance(certificate.getSubjectX500Principal().getEncoded());
    }

    /** Signs a certificate for the request's subject and key and returns it as PEM. */
    String issue(JcaPKCS10CertificationRequest request) throws Exception {
        Date now = new Date();
        BigInteger serial = new BigInteger(64, random);
        PublicKey key = request.getPublicKey();
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate());
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(caName, serial, now, new Date(now.getTime() + YEAR_MS), request.getSubject(), key)
                        .build(signer));
        issued.put(serial, certificate);
        StringWriter text = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(text)) {
            writer.writeObject(certificate);
        }
        return text.toString();
    }

    /**
     * The certificate of a PEM text when this CA issued it and it is in date, else null.
     */
    X509Certificate verify(String pem) {
        try {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            X509Certificate own = issued.get(certificate.getSerialNumber());
            if (own == null || !own.equals(certificate)) {
                return null;
            }
            certificate.verify(caKeys.getPublic());
            certificate.checkValidity();
            return certificate;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The IMPORTCERTIFICAT deep link that hands a certificate to the app (StartActivity reads it):
     * the PEM, raw-deflated, in URL-safe Base64.
     */
    static String importLink(String pem) throws IOException {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        deflater.setInput(pem.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return "ariane://importcertificat/" + Base64.getUrlEncoder().encodeToString(out.toByteArray());
    }
}
