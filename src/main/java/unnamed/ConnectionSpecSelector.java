/*
 * Picks which connection spec to apply to a TLS socket and remembers where to resume if another
 * attempt is made with a later spec. configureSecureSocket scans the list from nextModeIndex,
 * takes the first spec the socket supports, moves nextModeIndex past it, and records in
 * isFallbackPossible whether any later spec is also compatible. It then narrows the chosen spec's
 * cipher suites and TLS versions to those the socket has enabled, may append the fallback
 * signalling suite, and applies the result to the socket. isFallback is only read here and is set
 * from outside.
 */
package unnamed;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
    public final List<ConnectionSpec> connectionSpecs;
    public boolean isFallback;
    public boolean isFallbackPossible;
    /**
     * Index of the next spec to try. It starts at 0 and only grows, so repeated calls never reuse
     * a spec that was already chosen.
     */
    public int nextModeIndex = 0;

    public ConnectionSpecSelector(List<ConnectionSpec> list) {
        this.connectionSpecs = list;
    }

    public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
        boolean fallbackPossible;
        ConnectionSpec connectionSpec;
        int i = this.nextModeIndex;
        int size = this.connectionSpecs.size();
        // Take the first spec from nextModeIndex on that the socket supports.
        while (true) {
            // fallbackPossible starts true; only the second scan clears it, when no later spec is
            // compatible.
            fallbackPossible = true;
            if (i >= size) {
                connectionSpec = null;
                break;
            }
            connectionSpec = this.connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                this.nextModeIndex = i + 1;
                break;
            }
            i++;
        }
        // Example: with specs [A, B] and neither compatible, the exception message lists
        // isFallback, both specs and the socket's enabled protocols.
        if (connectionSpec == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to find acceptable protocols. isFallback=");
            sb.append(this.isFallback);
            sb.append(", modes=");
            sb.append(this.connectionSpecs);
            sb.append(", supported protocols=");
            String[] enabledProtocols = sslSocket.getEnabledProtocols();
            sb.append(Arrays.toString(enabledProtocols));
            throw new UnknownServiceException(sb.toString());
        }
        // The second scan starts right after the chosen spec. With three specs and the first one
        // chosen, it checks indexes 1 and 2, and isFallbackPossible stays true if either is
        // compatible.
        int index = this.nextModeIndex;
        while (true) {
            if (index >= this.connectionSpecs.size()) {
                fallbackPossible = false;
                break;
            }
            if (this.connectionSpecs.get(index).isCompatible(sslSocket)) {
                break;
            }
            index++;
        }
        this.isFallbackPossible = fallbackPossible;
        TlsPlatform platform = TlsPlatform.current;
        boolean isFallback = this.isFallback;
        platform.getClass();
        String[] cipherSuites = connectionSpec.cipherSuites;
        // A null array on the spec means no restriction, so the socket's enabled suites are kept
        // as they are. Otherwise only suites present in both arrays remain.
        String[] intersect = cipherSuites != null ? (String[]) IoUtils.intersect(cipherSuites, sslSocket.getEnabledCipherSuites()) : sslSocket.getEnabledCipherSuites();
        String[] tlsVersions = connectionSpec.tlsVersions;
        String[] intersect2 = tlsVersions != null ? (String[]) IoUtils.intersect(tlsVersions, sslSocket.getEnabledProtocols()) : sslSocket.getEnabledProtocols();
        // On a fallback attempt, TLS_FALLBACK_SCSV is added after the intersected suites if the
        // socket supports it, which marks the connection as a retry to the server.
        if (isFallback) {
            String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
            String fallbackScsv = "TLS_FALLBACK_SCSV";
            byte[] emptyBytes = IoUtils.EMPTY_BYTES;
            if (Arrays.asList(supportedCipherSuites).contains(fallbackScsv)) {
                int length = intersect.length;
                String[] withFallback = new String[length + 1];
                System.arraycopy(intersect, 0, withFallback, 0, intersect.length);
                withFallback[length] = fallbackScsv;
                intersect = withFallback;
            }
        }
        // The socket gets a copy of the chosen spec with the narrowed arrays, while the method
        // returns the original spec.
        ConnectionSpecBuilder builder = new ConnectionSpecBuilder(connectionSpec);
        builder.cipherSuites(intersect);
        builder.tlsVersions(intersect2);
        ConnectionSpec specToApply = new ConnectionSpec(builder);
        String[] enabledProtocols = specToApply.tlsVersions;
        // A null array leaves that socket setting unchanged.
        if (enabledProtocols != null) {
            sslSocket.setEnabledProtocols(enabledProtocols);
        }
        String[] enabledCipherSuites = specToApply.cipherSuites;
        if (enabledCipherSuites != null) {
            sslSocket.setEnabledCipherSuites(enabledCipherSuites);
        }
        return connectionSpec;
    }
}
