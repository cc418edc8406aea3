/*
 * Test stand-in (stubs/test): the settings service and the account ("golden") server that the app
 * talks to, which cannot be had here. One HTTP server on the loopback interface; no part of the app.
 */
package cyd.boskoop.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;

/**
 * Stand-in for the settings service and the account server, both on one loopback port:
 * <ul>
 * <li>GET /settings: the settings, one JSON object of strings (SettingsManager.fetchSettings).
 * goldenApiUrl points at /api/ of this server; organizationId is the organization of the caller's
 * certificate when the request carries one, else the value set.</li>
 * <li>/api/...: the account server as CertificateApiClient, ViewDragCallback.saveFileKeys and
 * ViewModelTask call it. It keeps what is posted (profiles, file keys, contacts, certificates)
 * and answers from that.</li>
 * </ul>
 * Requests are authenticated as LockystarRequestAuthenticator does it: X-Client-Certificate (a
 * certificate this server issued, Base64 of its PEM), X-Request-Timestamp (seconds, within five
 * minutes) and X-Request-Signature (SHA256withRSA of "METHOD\nURL\nTIMESTAMP" by the
 * certificate's key). contact, file-key and finalize-registration need it (401 without); settings
 * and key/ take requests without it (sent before the user has a certificate) but refuse wrong ones.
 * cert/csr answers 409 {"orgId": id} when the organization in the request is not the one
 * registered for the e-mail's domain (null when the domain has none), as CsrService expects.
 */
public final class GoldenServer {
    private static final long MAX_CLOCK_SKEW_S = 300;

    private final HttpServer server;
    private final StandInCertificateAuthority authority = new StandInCertificateAuthority();
    private final Map<String, String> settings = new ConcurrentHashMap<>();
    /** Organization id by e-mail domain. */
    private final Map<String, String> organizations = new ConcurrentHashMap<>();
    /** Last certificate issued for each e-mail (PEM). */
    private final Map<String, String> certificates = new ConcurrentHashMap<>();
    /** Contacts posted at registration, by organization id, then e-mail. */
    private final Map<String, Map<String, JsonObject>> contacts = new ConcurrentHashMap<>();
    /** Profile kept for each e-mail (the profile JSON as posted). */
    private final Map<String, String> profiles = new ConcurrentHashMap<>();
    /** File keys by file id: {owner, aesKey, filename, guestList}. */
    private final Map<String, JsonObject> fileKeys = new ConcurrentHashMap<>();

    /** A request whose authentication is wrong or missing where it is needed. */
    private static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private GoldenServer(HttpServer server) throws Exception {
        this.server = server;
        settings.put("goldenApiUrl", url() + "api/");
        settings.put("CGUUrl", url() + "cgu");
        settings.put("organizationId", "");
        settings.put("validity_duration", "7");
        settings.put("BoskoopGoogleClientId", "");
        settings.put("BoskoopGoogleClientSecret", "");
        settings.put("MicrosoftClientId", "");
        server.createContext("/", this::handle);
    }

    /** Starts a server on the loopback interface; port 0 takes any free port. */
    public static GoldenServer start(int port) throws Exception {
        GoldenServer golden = new GoldenServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        golden.server.start();
        return golden;
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's root, ending in "/". */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** The address to store as the app's defaultLockystarSettingsHome. */
    public String settingsUrl() {
        return url() + "settings";
    }

    public void setSetting(String key, String value) {
        settings.put(key, value);
    }

    /** Registers an organization: e-mails of the domain get certificates for it only. */
    public void addOrganization(String domain, String organizationId) {
        organizations.put(domain.toLowerCase(), organizationId);
    }

    /**
     * Lists a member of the organization in its directory (GET contact), as if the member had
     * finalized a registration: contact is the member's Contact JSON (its "Email" is the key).
     */
    public void addMember(String organizationId, String contact) {
        JsonObject member = JsonParser.parseString(contact).getAsJsonObject();
        contacts.computeIfAbsent(organizationId, id -> new ConcurrentHashMap<>()).put(member.get("Email").getAsString().toLowerCase(), member);
    }

    /** The last certificate issued for the e-mail (PEM), or null. */
    public String certificate(String email) {
        return certificates.get(email.toLowerCase());
    }

    /** The IMPORTCERTIFICAT deep link of the last certificate issued for the e-mail, or null. */
    public String certificateLink(String email) throws IOException {
        String pem = certificate(email);
        return pem == null ? null : StandInCertificateAuthority.importLink(pem);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/settings") && method.equals("GET")) {
                serveSettings(exchange);
            } else if (path.equals("/cgu") && method.equals("GET")) {
                reply(exchange, 200, "text/html", "<html><body>Terms of use of the stand-in account server.</body></html>");
            } else if (path.startsWith("/api/")) {
                api(exchange, method, path.substring("/api/".length()));
            } else {
                error(exchange, 404, "no such resource");
            }
        } catch (Refused refused) {
            error(exchange, refused.status, refused.getMessage());
        } catch (Exception e) {
            error(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String method, String path) throws Exception {
        if (method.equals("GET") && path.equals("contact")) {
            listContacts(exchange, required(exchange));
        } else if (method.equals("POST") && path.equals("file-key/list/")) {
            saveFileKey(exchange, required(exchange));
        } else if (method.equals("GET") && path.startsWith("file-key/")) {
            fetchFileKey(exchange, required(exchange), URLDecoder.decode(path.substring("file-key/".length()), "UTF-8"));
        } else if (method.equals("POST") && path.equals("cert/csr")) {
            signRequest(exchange);
        } else if (method.equals("POST") && path.equals("cert/finalize-registration-2/")) {
            finalizeRegistration(exchange, required(exchange));
        } else if (method.equals("POST") && path.equals("key/")) {
            // Also sent at registration, before any certificate: only wrong authentication is refused
            caller(exchange);
            keepProfile(exchange);
        } else if (method.equals("GET") && path.startsWith("key//")) {
            String email = URLDecoder.decode(path.substring("key//".length()), "UTF-8");
            // The profile would be mailed to its owner: this answers whether one is kept.
            if (profiles.containsKey(email.toLowerCase())) {
                reply(exchange, 200, "application/json", "{}");
            } else {
                error(exchange, 404, "no profile kept for " + email);
            }
        } else {
            error(exchange, 404, "no such resource");
        }
    }

    private void serveSettings(HttpExchange exchange) throws Exception {
        X509Certificate caller = caller(exchange);
        JsonObject body = new JsonObject();
        settings.forEach(body::addProperty);
        if (caller != null) {
            body.addProperty("organizationId", organization(caller));
        }
        reply(exchange, 200, "application/json", body.toString());
    }

    private void listContacts(HttpExchange exchange, X509Certificate caller) throws IOException {
        JsonArray list = new JsonArray();
        String organization = organization(caller);
        if (!organization.isEmpty()) {
            contacts.getOrDefault(organization, Map.of()).values().forEach(list::add);
        }
        reply(exchange, 200, "application/json", list.toString());
    }

    private void saveFileKey(HttpExchange exchange, X509Certificate caller) throws IOException {
        JsonObject body = JsonParser.parseString(read(exchange)).getAsJsonObject();
        if (!body.has("fileId") || !body.has("aesKey") || !body.has("guestList")) {
            error(exchange, 400, "fileId, aesKey and guestList are needed");
            return;
        }
        String fileId = body.get("fileId").getAsString();
        JsonObject kept = fileKeys.get(fileId);
        if (kept != null && !kept.get("owner").getAsString().equals(email(caller))) {
            error(exchange, 403, "the file key belongs to another user");
            return;
        }
        body.addProperty("owner", email(caller));
        fileKeys.put(fileId, body);
        reply(exchange, 200, "application/json", "{}");
    }

    private void fetchFileKey(HttpExchange exchange, X509Certificate caller, String fileId) throws IOException {
        JsonObject kept = fileKeys.get(fileId);
        if (kept == null) {
            error(exchange, 404, "no key for file " + fileId);
            return;
        }
        String email = email(caller);
        boolean allowed = kept.get("owner").getAsString().equals(email);
        for (Map.Entry<String, JsonElement> guest : kept.getAsJsonObject("guestList").entrySet()) {
            allowed |= guest.getKey().equalsIgnoreCase(email) && guest.getValue().getAsBoolean();
        }
        if (!allowed) {
            error(exchange, 403, "the file is not shared with " + email);
            return;
        }
        reply(exchange, 200, "application/json", kept.get("aesKey").toString());
    }

    private void signRequest(HttpExchange exchange) throws Exception {
        JsonObject body = JsonParser.parseString(read(exchange)).getAsJsonObject();
        JcaPKCS10CertificationRequest request = body.has("csr") ? StandInCertificateAuthority.readRequest(body.get("csr").getAsString()) : null;
        if (request == null) {
            error(exchange, 400, "no valid certification request");
            return;
        }
        String email = StandInCertificateAuthority.attribute(request.getSubject(), BCStyle.CN).toLowerCase();
        String requested = StandInCertificateAuthority.attribute(request.getSubject(), BCStyle.OU);
        String registered = organizations.get(email.substring(email.indexOf('@') + 1));
        if (!email.contains("@") || !(registered == null ? "" : registered).equals(requested)) {
            JsonObject conflict = new JsonObject();
            conflict.addProperty("orgId", registered);
            reply(exchange, 409, "application/json", conflict.toString());
            return;
        }
        // The certificate would be mailed as a link; certificateLink(email) gives it to the tests.
        certificates.put(email, authority.issue(request));
        reply(exchange, 200, "application/json", "{}");
    }

    private void finalizeRegistration(HttpExchange exchange, X509Certificate caller) throws IOException {
        JsonObject contact = JsonParser.parseString(read(exchange)).getAsJsonObject();
        if (!contact.has("Email") || !contact.get("Email").getAsString().equalsIgnoreCase(email(caller))) {
            error(exchange, 403, "the contact is not the certificate's holder");
            return;
        }
        contacts.computeIfAbsent(organization(caller), id -> new ConcurrentHashMap<>()).put(email(caller), contact);
        reply(exchange, 200, "application/json", "{}");
    }

    private void keepProfile(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(read(exchange)).getAsJsonObject();
        if (!body.has("email") || !body.has("userProfile")) {
            error(exchange, 400, "email and userProfile are needed");
            return;
        }
        String email = body.get("email").getAsString().toLowerCase();
        if (profiles.putIfAbsent(email, body.get("userProfile").getAsString()) != null) {
            error(exchange, 409, "a profile is already kept for " + email);
            return;
        }
        reply(exchange, 201, "application/json", "{}");
    }

    private X509Certificate required(HttpExchange exchange) throws Refused {
        X509Certificate caller = caller(exchange);
        if (caller == null) {
            throw new Refused(401, "authentication required");
        }
        return caller;
    }

    /**
     * The certificate of an authenticated request, null when the request carries no
     * authentication; wrong authentication is refused with 401.
     */
    private X509Certificate caller(HttpExchange exchange) throws Refused {
        String certificate = exchange.getRequestHeaders().getFirst("X-Client-Certificate");
        String timestamp = exchange.getRequestHeaders().getFirst("X-Request-Timestamp");
        String signature = exchange.getRequestHeaders().getFirst("X-Request-Signature");
        if (certificate == null && timestamp == null && signature == null) {
            return null;
        }
        try {
            X509Certificate caller = authority.verify(new String(Base64.getDecoder().decode(certificate), StandardCharsets.UTF_8));
            if (caller == null) {
                throw new Refused(401, "certificate not issued by this server");
            }
            if (Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(timestamp)) > MAX_CLOCK_SKEW_S) {
                throw new Refused(401, "request timestamp out of range");
            }
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().toString();
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(caller.getPublicKey());
            verifier.update((exchange.getRequestMethod() + "\n" + url + "\n" + timestamp).getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(Base64.getDecoder().decode(signature))) {
                throw new Refused(401, "bad request signature");
            }
            return caller;
        } catch (Refused refused) {
            throw refused;
        } catch (Exception e) {
            throw new Refused(401, "unreadable authentication: " + e);
        }
    }

    private static String email(X509Certificate certificate) {
        return StandInCertificateAuthority.attribute(StandInCertificateAuthority.subject(certificate), BCStyle.CN).toLowerCase();
    }

    private static String organization(X509Certificate certificate) {
        return StandInCertificateAuthority.attribute(StandInCertificateAuthority.subject(certificate), BCStyle.OU);
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        reply(exchange, status, "application/json", body.toString());
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Starts the stand-in and prints its addresses. Arguments: port=N (default any free port),
     * organization=DOMAIN:ID (repeatable), and KEY=VALUE for any setting served.
     */
    public static void main(String[] args) throws Exception {
        int port = 0;
        for (String arg : args) {
            if (arg.startsWith("port=")) {
                port = Integer.parseInt(arg.substring(5));
            }
        }
        GoldenServer golden = start(port);
        for (String arg : args) {
            int equals = arg.indexOf('=');
            if (arg.startsWith("organization=") && arg.indexOf(':') > equals) {
                golden.addOrganization(arg.substring(equals + 1, arg.indexOf(':')), arg.substring(arg.indexOf(':') + 1));
            } else if (equals > 0 && !arg.startsWith("port=")) {
                golden.setSetting(arg.substring(0, equals), arg.substring(equals + 1));
            }
        }
        System.out.println("Settings service (defaultLockystarSettingsHome): " + golden.settingsUrl());
        System.out.println("Account server (goldenApiUrl): " + golden.settings.get("goldenApiUrl"));
    }
}
