/*
 * Builds a PKCS#10 certificate signing request for a key pair and submits it through a client
 * obtained from an injected Provider. buildCsr assembles the subject DN from the common name and
 * the organization id, signs the request with SHA256withRSA and returns PEM text. sendCsr returns
 * the result of the submit and, on a conflict, may retry once with the organization id carried in
 * the exception.
 */
package cyd.boskoop.service;

import android.util.Log;

import cyd.goldenrequestor.exceptions.CsrConflictException;

import java.io.IOException;
import java.io.StringWriter;
import java.security.KeyPair;

import lombok.SneakyThrows;

import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import unnamed.AccountKey;
import unnamed.CertificateApiClient;
import javax.inject.Provider;
import unnamed.HybridKeyWrapper;
import unnamed.SubjectBuilder;

public class CsrService {

    /**
     * This is a raw Provider, and each sendCsr call takes a new object from it. That object is
     * cast to both AccountKey and CertificateApiClient, so it must implement both.
     */
    public final Provider signerProvider;

    public CsrService(Provider signerProvider) {
        this.signerProvider = signerProvider;
    }

    @SneakyThrows
    public static String buildCsr(String commonName, String organizationId, KeyPair keyPair) throws IOException {
        // commonName is escaped before insertion, so a comma, plus or equals sign in it cannot change
        // the attributes X500Name parses.
        String escapedCommonName = commonName == null ? null : IETFUtils.valueToString(new DERUTF8String(commonName));
        // The same escaped common name fills both CN and E. SubjectBuilder receives this prefix,
        // the organization id and the locality suffix.
        String dn = SubjectBuilder.buildSubject(
                new StringBuilder().append("CN=").append(escapedCommonName).append(",E=").append(escapedCommonName).append(",C=FR,O=Examplecorp,OU="),
                organizationId,
                ",L=Rouen"
        );

        // referenced for its class initialisation
        BouncyCastleProvider provider = HybridKeyWrapper.provider;

        X500Name subject = new X500Name(dn);

        // The request carries the public key, and the private key is used only to sign it.
        PKCS10CertificationRequestBuilder csrBuilder =
                new JcaPKCS10CertificationRequestBuilder(subject, keyPair.getPublic());

        ContentSigner signer;
        try {
            signer =
                    new JcaContentSignerBuilder("SHA256withRSA")
                            .build(keyPair.getPrivate());
        } catch (OperatorCreationException e) {
            throw new Exception(e);
        }

        PKCS10CertificationRequest csr = csrBuilder.build(signer);

        StringWriter sw = new StringWriter();
        // try-with-resources closes the writer, which flushes the PEM text into sw before it is
        // read.
        try (JcaPEMWriter pemWriter = new JcaPEMWriter(sw)) {
            pemWriter.writeObject(csr);
        }
        return sw.toString();
    }

    public final int sendCsr(KeyPair keyPair, String commonName, String organizationId, boolean isRetry)
            throws CsrConflictException, IOException {
        try {
            AccountKey signer = (AccountKey) signerProvider.get();

            String csr = buildCsr(commonName, organizationId, keyPair);
            return ((CertificateApiClient) signer).submitCsr(csr, organizationId);

        } catch (CsrConflictException e) {
            // A retry happens only when isRetry is true, and the recursive call passes false, so
            // there is at most one retry. A first call with org "A" that conflicts and reports "B"
            // is resent with "B", and a second conflict is rethrown. A null or empty id is
            // rethrown at once.
            if (isRetry) {
                String orgIdFromResponse = e.csrData;

                if (orgIdFromResponse != null && !orgIdFromResponse.isEmpty()) {
                    Log.i(CsrService.class.getName(), "CSR conflict detected, retrying with organizationId: " + orgIdFromResponse);
                    return sendCsr(keyPair, commonName, orgIdFromResponse, false);
                }
            }

            throw e;
        }
    }
}
