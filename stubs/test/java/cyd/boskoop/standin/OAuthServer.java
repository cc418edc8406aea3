/*
 * Test stand-in (stubs/test): the OAuth 2.0 authorization and token endpoints of Google
 * (accounts.google.com, oauth2.googleapis.com) and of the Microsoft identity platform
 * (login.microsoftonline.com) as the app's drive sign-in uses them. One plain HTTP server on the
 * loopback interface, reached through TestTls's proxy under those host names. No part of the app.
 */
package cyd.boskoop.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The authorization code flow:
 * <ul>
 * <li>GET .../auth (Google: /o/oauth2/v2/auth) or .../authorize (Microsoft:
 * /common/oauth2/v2.0/authorize) with client_id, response_type=code, redirect_uri, scope
 * [, state]: the account signed in at the "browser" ({@link #signIn}) consents at once; the reply
 * is the redirect (302) to redirect_uri?code=...[&amp;state=...]. An unknown client or a missing
 * redirect_uri gets an error page (400), as no redirect may be made then.</li>
 * <li>POST .../token (form): grant_type=authorization_code (code, redirect_uri and client_id as
 * given at the authorization, client_secret when the client has one; a code is good once) or
 * grant_type=refresh_token. The reply: access_token, token_type Bearer, expires_in, scope, a
 * refresh_token when offline access was asked (Google: access_type=offline, Microsoft: the
 * offline_access scope) and an OpenID id_token (RS256 JWT with email) when "openid" was asked.
 * Errors as OAuth says: 400 invalid_grant / unsupported_grant_type / invalid_request, 401
 * invalid_client.</li>
 * </ul>
 * The data stand-ins (GoogleDriveServer, OneDriveServer) ask {@link #account} whose an access
 * token is; {@link #revoke} makes all tokens of an account invalid, as when its owner withdraws
 * the app's access.
 */
public final class OAuthServer {
    /** Lifetime of an access token, seconds. */
    public static final int EXPIRES_IN = 3599;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair signingKeys;
    /** Client id to client secret ("" for a public client). */
    private final Map<String, String> clients = new ConcurrentHashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private volatile String signedIn;

    /** What an account allowed a client. */
    private static final class Grant {
        final String account;
        final String clientId;
        final String scope;
        final String redirectUri;
        final boolean offline;
        final long expiresAt;
        volatile boolean revoked;

        Grant(String account, String clientId, String scope, String redirectUri, boolean offline, long expiresAt) {
            this.account = account;
            this.clientId = clientId;
            this.scope = scope;
            this.redirectUri = redirectUri;
            this.offline = offline;
            this.expiresAt = expiresAt;
        }
    }

    private OAuthServer(HttpServer server) throws Exception {
        this.server = server;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        signingKeys = generator.generateKeyPair();
        server.createContext("/", this::handle);
    }

    /** Starts a server on the loopback interface; port 0 takes any free port. */
    public static OAuthServer start(int port) throws Exception {
        OAuthServer oauth = new OAuthServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        oauth.server.start();
        return oauth;
    }

    public void stop() {
        server.stop(0);
    }

    public InetSocketAddress address() {
        return server.getAddress();
    }

    /** Registers an app; secret null for a public client (no secret is sent). */
    public void addClient(String clientId, String secret) {
        clients.put(clientId, secret == null ? "" : secret);
    }

    /** The account signed in at the browser, which consents to what is asked. */
    public void signIn(String email) {
        signedIn = email;
    }

    /** The account of a valid access token, or null (unknown, expired or revoked). */
    public String account(String accessToken) {
        Grant grant = accessToken == null ? null : accessTokens.get(accessToken);
        return grant == null || grant.revoked || grant.expiresAt < System.currentTimeMillis() ? null : grant.account;
    }

    /** Withdraws every token (access and refresh) given for the account. */
    public void revoke(String email) {
        accessTokens.values().forEach(grant -> grant.revoked |= grant.account.equalsIgnoreCase(email));
        refreshTokens.values().forEach(grant -> grant.revoked |= grant.account.equalsIgnoreCase(email));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (method.equals("GET") && (path.endsWith("/auth") || path.endsWith("/authorize"))) {
                authorize(exchange, form(exchange.getRequestURI().getRawQuery()));
            } else if (method.equals("POST") && path.endsWith("/token")) {
                token(exchange, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else {
                reply(exchange, 404, "text/plain", "no such resource");
            }
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
        String clientId = query.get("client_id");
        String redirectUri = query.get("redirect_uri");
        if (clientId == null || !clients.containsKey(clientId) || redirectUri == null) {
            reply(exchange, 400, "text/html", "<html><body>Error 400: invalid_request (unknown client or no redirect_uri)</body></html>");
            return;
        }
        String state = query.get("state");
        String suffix = state == null ? "" : "&state=" + URLEncoder.encode(state, "UTF-8");
        String separator = redirectUri.contains("?") ? "&" : "?";
        if (!"code".equals(query.get("response_type")) || signedIn == null) {
            String error = signedIn == null ? "access_denied" : "unsupported_response_type";
            redirect(exchange, redirectUri + separator + "error=" + error + suffix);
            return;
        }
        String scope = query.getOrDefault("scope", "");
        boolean offline = "offline".equals(query.get("access_type")) || scope.contains("offline_access");
        String code = randomText(24);
        codes.put(code, new Grant(signedIn, clientId, scope, redirectUri, offline, System.currentTimeMillis() + 600_000));
        redirect(exchange, redirectUri + separator + "code=" + URLEncoder.encode(code, "UTF-8") + suffix);
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws Exception {
        String clientId = form.get("client_id");
        String secret = clientId == null ? null : clients.get(clientId);
        if (secret == null || !secret.equals(form.getOrDefault("client_secret", ""))) {
            error(exchange, 401, "invalid_client", "The client id or secret is wrong.");
            return;
        }
        Grant grant;
        if ("authorization_code".equals(form.get("grant_type"))) {
            grant = form.get("code") == null ? null : codes.remove(form.get("code"));
            if (grant == null || grant.expiresAt < System.currentTimeMillis() || !grant.clientId.equals(clientId)
                    || !grant.redirectUri.equals(form.get("redirect_uri"))) {
                error(exchange, 400, "invalid_grant", "The code is unknown, used, expired or was given for another client or redirect.");
                return;
            }
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            grant = form.get("refresh_token") == null ? null : refreshTokens.get(form.get("refresh_token"));
            if (grant == null || grant.revoked || !grant.clientId.equals(clientId)) {
                error(exchange, 400, "invalid_grant", "The refresh token is unknown or was revoked.");
                return;
            }
        } else {
            error(exchange, 400, "unsupported_grant_type", "Only authorization_code and refresh_token are served.");
            return;
        }
        String accessToken = randomText(32);
        long expiresAt = System.currentTimeMillis() + EXPIRES_IN * 1000L;
        accessTokens.put(accessToken, new Grant(grant.account, clientId, grant.scope, grant.redirectUri, grant.offline, expiresAt));
        JsonObject body = new JsonObject();
        body.addProperty("access_token", accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", EXPIRES_IN);
        body.addProperty("scope", grant.scope);
        if (grant.offline && "authorization_code".equals(form.get("grant_type"))) {
            String refreshToken = randomText(40);
            refreshTokens.put(refreshToken, grant);
            body.addProperty("refresh_token", refreshToken);
        }
        if ((" " + grant.scope + " ").contains(" openid ")) {
            body.addProperty("id_token", idToken(grant.account, clientId, "https://" + exchange.getRequestHeaders().getFirst("Host")));
        }
        reply(exchange, 200, "application/json", body.toString());
    }

    /** An OpenID id_token: a JWT signed RS256 by this server's key. */
    private String idToken(String email, String clientId, String issuer) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", issuer);
        claims.addProperty("aud", clientId);
        claims.addProperty("sub", Integer.toHexString(email.toLowerCase().hashCode()));
        claims.addProperty("email", email);
        claims.addProperty("preferred_username", email);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + EXPIRES_IN);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String signed = encoder.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(signingKeys.getPrivate());
        signature.update(signed.getBytes(StandardCharsets.US_ASCII));
        return signed + "." + encoder.encodeToString(signature.sign());
    }

    private String randomText(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(value);
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    private static void error(HttpExchange exchange, int status, String error, String description) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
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
}
