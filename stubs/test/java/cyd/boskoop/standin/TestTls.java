/*
 * Test stand-in (stubs/test): TLS for the stand-in servers. A test certificate authority, server
 * certificates it signs (for the loopback names, or for a host name the app calls), the install of
 * that authority as the JVM's trust, and an HTTPS-intercepting proxy that lets a test answer the
 * fixed host names the app calls (www.googleapis.com, graph.microsoft.com, the OAuth sign-in
 * hosts) from loopback stand-ins. Test side only; no part of the app.
 */
package cyd.boskoop.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * The test CA, made once per JVM: it is kept in a key store file named after the process, so
 * every Robolectric sandbox of the run (each loads this class again) uses the same one, as okhttp 2
 * keeps the first default SSL socket factory it makes for the whole run.
 * <ul>
 * <li>{@link #serverContext()}: what an HttpsServer of a stand-in on the loopback interface serves
 * with (a certificate for "localhost" and 127.0.0.1); {@link #serverContext(String)} the same for
 * a host name.</li>
 * <li>{@link #install()}: makes the JVM trust the CA, and the CA only: the default SSLContext, the
 * HttpsURLConnection default socket factory, and javax.net.ssl.trustStore, which okhttp's default
 * factory reads. {@link #clientContext()} gives the same trust to a test's own requests.</li>
 * <li>{@link #startProxy}: answers CONNECT for the host names it is given, ends TLS there with a
 * certificate of the CA for that name and relays the plain HTTP to a loopback server. Other names
 * are refused (502), so nothing leaves the machine. {@link Proxy#useAsHttpsProxy()} sets
 * https.proxyHost/https.proxyPort, which HttpURLConnection and okhttp's default ProxySelector
 * follow; loopback addresses stay direct (http.nonProxyHosts' default).</li>
 * </ul>
 */
public final class TestTls {
    private static final long YEAR_MS = 365L * 24 * 60 * 60 * 1000;
    private static final char[] PASSWORD = "stand-in".toCharArray();

    private static PrivateKey caKey;
    private static X509Certificate caCertificate;
    private static File trustStore;
    private static KeyPair serverKeys;
    private static final Map<String, SSLContext> serverContexts = new ConcurrentHashMap<>();

    private TestTls() {
    }

    /** Loads (or, first in the JVM, makes) the CA. */
    private static synchronized void load() throws Exception {
        if (caCertificate != null) {
            return;
        }
        File dir = new File(System.getProperty("java.io.tmpdir"));
        long pid = ProcessHandle.current().pid();
        File keyFile = new File(dir, "stand-in-ca-" + pid + ".p12");
        File trustFile = new File(dir, "stand-in-ca-trust-" + pid + ".p12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        if (keyFile.exists() && trustFile.exists()) {
            try (InputStream in = new FileInputStream(keyFile)) {
                keys.load(in, PASSWORD);
            }
        } else {
            KeyPair ca = rsa();
            X500Name name = new X500Name("CN=Stand-in test CA,O=Test");
            Date now = new Date();
            X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                    new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now.getTime()), new Date(now.getTime() - 60_000),
                            new Date(now.getTime() + YEAR_MS), name, ca.getPublic())
                            .addExtension(Extension.basicConstraints, true, new BasicConstraints(true))
                            .build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())));
            keys.load(null, null);
            keys.setKeyEntry("ca", ca.getPrivate(), PASSWORD, new Certificate[]{certificate});
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stand-in-ca", certificate);
            save(keys, keyFile);
            save(trust, trustFile);
            keyFile.deleteOnExit();
            trustFile.deleteOnExit();
        }
        caKey = (PrivateKey) keys.getKey("ca", PASSWORD);
        caCertificate = (X509Certificate) keys.getCertificate("ca");
        trustStore = trustFile;
        serverKeys = rsa();
    }

    private static void save(KeyStore store, File file) throws Exception {
        File part = new File(file.getPath() + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            store.store(out, PASSWORD);
        }
        if (!part.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** TLS for a stand-in server on the loopback interface (certificate for localhost and 127.0.0.1). */
    public static SSLContext serverContext() throws Exception {
        return serverContext("localhost", new GeneralName(GeneralName.dNSName, "localhost"), new GeneralName(GeneralName.iPAddress, "127.0.0.1"));
    }

    /** TLS for a stand-in answering under a host name (certificate for that name). */
    public static SSLContext serverContext(String host) throws Exception {
        String name = host.toLowerCase(Locale.ROOT);
        return serverContext(name, new GeneralName(GeneralName.dNSName, name));
    }

    private static SSLContext serverContext(String name, GeneralName... names) throws Exception {
        load();
        SSLContext known = serverContexts.get(name);
        if (known != null) {
            return known;
        }
        Date now = new Date();
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(X500Name.getInstance(caCertificate.getSubjectX500Principal().getEncoded()),
                        new BigInteger(64, new SecureRandom()), new Date(now.getTime() - 60_000), new Date(now.getTime() + YEAR_MS),
                        new X500Name("CN=" + name), serverKeys.getPublic())
                        .addExtension(Extension.subjectAlternativeName, false, new GeneralNames(names))
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(caKey)));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("server", serverKeys.getPrivate(), PASSWORD, new Certificate[]{certificate, caCertificate});
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
        factory.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(factory.getKeyManagers(), null, null);
        serverContexts.putIfAbsent(name, context);
        return serverContexts.get(name);
    }

    /** A context that trusts the test CA only (a test's own HTTPS requests, e.g. as the browser). */
    public static SSLContext clientContext() throws Exception {
        load();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in-ca", caCertificate);
        TrustManagerFactory factory = TrustManagerFactory.getInstance("PKIX");
        factory.init(trust);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(null, factory.getTrustManagers(), null);
        return context;
    }

    /**
     * Makes the test CA the JVM's trust for TLS clients, as a device would with the CA installed.
     * It stays so for the rest of the run.
     */
    public static synchronized void install() throws Exception {
        SSLContext context = clientContext();
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    /** Starts an intercepting proxy on the loopback interface; routes: host name to a loopback server. */
    public static Proxy startProxy(Map<String, InetSocketAddress> routes) throws Exception {
        load();
        return new Proxy(routes);
    }

    /**
     * The intercepting proxy: one thread accepts, each connection gets a thread, each relay
     * direction another.
     */
    public static final class Proxy {
        private final Map<String, InetSocketAddress> routes = new ConcurrentHashMap<>();
        private final ServerSocket server;
        private String oldHost;
        private String oldPort;

        private Proxy(Map<String, InetSocketAddress> routes) throws IOException {
            routes.forEach((host, address) -> this.routes.put(host.toLowerCase(Locale.ROOT), address));
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread acceptor = new Thread(this::accept, "stand-in-proxy");
            acceptor.setDaemon(true);
            acceptor.start();
        }

        public int port() {
            return server.getLocalPort();
        }

        /** Points the JVM's HTTPS traffic at this proxy until {@link #stop()}. */
        public void useAsHttpsProxy() {
            oldHost = System.getProperty("https.proxyHost");
            oldPort = System.getProperty("https.proxyPort");
            System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
            System.setProperty("https.proxyPort", String.valueOf(port()));
        }

        /** Stops accepting and gives back the proxy settings found before. */
        public void stop() throws IOException {
            server.close();
            restore("https.proxyHost", oldHost);
            restore("https.proxyPort", oldPort);
        }

        private static void restore(String key, String value) {
            if (value == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, value);
            }
        }

        private void accept() {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> serve(socket), "stand-in-proxy-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }

        private void serve(Socket client) {
            try (Socket socket = client) {
                String head = readHead(socket.getInputStream());
                String[] request = head.split("\r\n", 2)[0].split(" ");
                OutputStream out = socket.getOutputStream();
                String authority = request.length == 3 && request[0].equals("CONNECT") ? request[1] : null;
                String host = authority == null || authority.indexOf(':') < 0 ? null
                        : authority.substring(0, authority.lastIndexOf(':')).toLowerCase(Locale.ROOT);
                InetSocketAddress target = host == null ? null : routes.get(host);
                if (target == null || !authority.endsWith(":443")) {
                    out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket secure = (SSLSocket) serverContext(host).getSocketFactory().createSocket(socket, null, socket.getPort(), false);
                secure.setUseClientMode(false);
                secure.startHandshake();
                try (Socket backend = new Socket(target.getAddress(), target.getPort())) {
                    Thread up = relay(secure.getInputStream(), backend.getOutputStream(), backend);
                    relay(backend.getInputStream(), secure.getOutputStream(), secure).join();
                    up.join(1000);
                }
            } catch (Exception e) {
                // the connection ends
            }
        }

        /** The request line and headers, up to the empty line, read byte by byte. */
        private static String readHead(InputStream in) throws IOException {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last = 0;
            for (int b; (b = in.read()) != -1; ) {
                head.write(b);
                last = (last << 8) | b;
                if (last == 0x0d0a0d0a) {
                    break;
                }
            }
            return head.toString(StandardCharsets.US_ASCII.name());
        }

        /** Copies in to out until the end, then closes (TLS side) or half-closes the receiving side. */
        private static Thread relay(InputStream in, OutputStream out, Socket receiver) {
            Thread thread = new Thread(() -> {
                byte[] buffer = new byte[16384];
                try {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException e) {
                    // either side closed
                }
                try {
                    if (receiver instanceof SSLSocket) {
                        receiver.close();
                    } else {
                        receiver.shutdownOutput();
                    }
                } catch (IOException e) {
                    // already closed
                }
            }, "stand-in-proxy-relay");
            thread.setDaemon(true);
            thread.start();
            return thread;
        }
    }
}
