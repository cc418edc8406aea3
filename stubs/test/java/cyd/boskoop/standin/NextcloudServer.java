/*
 * Test stand-in (stubs/test): the parts of a Nextcloud server that the app calls, which cannot be
 * had here. One HTTPS server on the loopback interface (certificate from TestTls's test CA),
 * serving a folder of the test's file system; no part of the app.
 */
package cyd.boskoop.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;

/**
 * Stand-in for a Nextcloud server, as NextcloudTokenProvider and NextcloudDriveRequestor call it:
 * <ul>
 * <li>Login flow v2: POST /index.php/login/v2 opens a flow ({"login", "poll": {"token",
 * "endpoint"}}); the login page /login/v2/flow/{id} (GET: a form, POST user and password: the
 * browser's sign-in) grants it and makes an app password; POST /login/v2/poll with token=... answers
 * 404 until then, then once {"server", "loginName", "appPassword"}.</li>
 * <li>WebDAV on /remote.php/dav/files/{login}/: the user's folder {folder}/{login} on disk.
 * PROPFIND (Depth 0 or 1; displayname, getlastmodified, resourcetype, getcontenttype,
 * getcontentlength), PUT, MKCOL, MOVE (Destination, Overwrite), DELETE, GET.</li>
 * <li>OCS shares (/ocs/v2.php/apps/files_sharing/api/v1/shares, header OCS-APIREQUEST, XML
 * replies): list by path (subfiles=true: the shares of the folder's items) or shared_with_me=true,
 * create (user shares, shareType 0), update permissions, delete. Shares follow MOVE and DELETE;
 * they are not mounted into the recipient's folder.</li>
 * </ul>
 * WebDAV and OCS take HTTP Basic with the login name and an app password of the user.
 */
public final class NextcloudServer {
    private static final String DAV = "/remote.php/dav/files/";
    private static final String SHARES = "/ocs/v2.php/apps/files_sharing/api/v1/shares";

    private final HttpsServer server;
    private final File folder;
    private final SecureRandom random = new SecureRandom();
    /** Password by login name. */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** Login name by app password. */
    private final Map<String, String> appPasswords = new ConcurrentHashMap<>();
    /** Open login flows by poll token. */
    private final Map<String, Flow> flows = new ConcurrentHashMap<>();
    /** Shares by id. */
    private final Map<Integer, Share> shares = new ConcurrentHashMap<>();
    private final AtomicInteger shareIds = new AtomicInteger();

    /** A login flow: the login page's id, then the login name and app password once granted. */
    private static final class Flow {
        final String id;
        volatile String login;
        volatile String appPassword;

        Flow(String id) {
            this.id = id;
        }
    }

    /** A user share: path relative to the owner's files. */
    private static final class Share {
        final int id;
        final String owner;
        final String shareWith;
        volatile String path;
        volatile int permissions;

        Share(int id, String owner, String shareWith, String path, int permissions) {
            this.id = id;
            this.owner = owner;
            this.shareWith = shareWith;
            this.path = path;
            this.permissions = permissions;
        }
    }

    private NextcloudServer(HttpsServer server, File folder) {
        this.server = server;
        this.folder = folder;
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server for folder on the loopback interface, on any free port. */
    public static NextcloudServer start(File folder) throws Exception {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(TestTls.serverContext()));
        NextcloudServer nextcloud = new NextcloudServer(https, folder);
        https.start();
        return nextcloud;
    }

    public void stop() {
        server.stop(0);
    }

    /** The tenant address as typed in the app: host and port. */
    public String host() {
        return InetAddress.getLoopbackAddress().getHostName() + ":" + server.getAddress().getPort();
    }

    /** The server's root URL, without a final "/". */
    public String url() {
        return "https://" + host();
    }

    /** Adds a user (its folder is {folder}/{login}). */
    public void addUser(String login, String password) {
        passwords.put(login, password);
        new File(folder, login).mkdirs();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/index.php/login/v2") && method.equals("POST")) {
                startFlow(exchange);
            } else if (path.startsWith("/login/v2/flow/")) {
                loginPage(exchange, method, path.substring("/login/v2/flow/".length()));
            } else if (path.equals("/login/v2/poll") && method.equals("POST")) {
                poll(exchange);
            } else if (path.startsWith(DAV) || path.startsWith(SHARES)) {
                String login = authenticate(exchange);
                if (login == null) {
                    exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Nextcloud\"");
                    reply(exchange, 401, "text/plain", "not authenticated");
                } else if (path.startsWith(DAV)) {
                    dav(exchange, method, login, path.substring(DAV.length()));
                } else if (!"true".equals(exchange.getRequestHeaders().getFirst("OCS-APIREQUEST"))) {
                    reply(exchange, 412, "text/plain", "CSRF check failed");
                } else {
                    shares(exchange, method, login, path.substring(SHARES.length()));
                }
            } else {
                reply(exchange, 404, "text/plain", "no such resource");
            }
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    // ---- login flow v2

    private void startFlow(HttpExchange exchange) throws IOException {
        Flow flow = new Flow(token());
        String pollToken = token();
        // Flows stay open until a poll collects them; Nextcloud drops a login flow after twenty
        // minutes.
        flows.put(pollToken, flow);
        JsonObject poll = new JsonObject();
        poll.addProperty("token", pollToken);
        poll.addProperty("endpoint", url() + "/login/v2/poll");
        JsonObject body = new JsonObject();
        body.add("poll", poll);
        body.addProperty("login", url() + "/login/v2/flow/" + flow.id);
        reply(exchange, 200, "application/json", body.toString());
    }

    /** The browser's page: a sign-in form; a right user and password grant the flow. */
    private void loginPage(HttpExchange exchange, String method, String id) throws IOException {
        Flow flow = flows.values().stream().filter(f -> f.id.equals(id) && f.login == null).findFirst().orElse(null);
        String form = "<html><body><form method=\"post\">User <input name=\"user\"> Password <input name=\"password\" type=\"password\">"
                + " <button>Grant access</button></form></body></html>";
        if (flow == null) {
            reply(exchange, 404, "text/html", "<html><body>This login link is not valid.</body></html>");
            return;
        }
        // One form both signs in and grants access; Nextcloud's login page first asks the user to
        // log in, then shows a separate step to grant the app access.
        if (method.equals("GET")) {
            reply(exchange, 200, "text/html", form);
            return;
        }
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String user = fields.getOrDefault("user", "");
        if (!fields.getOrDefault("password", "").equals(passwords.get(user))) {
            reply(exchange, 403, "text/html", form);
            return;
        }
        flow.appPassword = token();
        appPasswords.put(flow.appPassword, user);
        flow.login = user;
        reply(exchange, 200, "text/html", "<html><body>Account connected.</body></html>");
    }

    private void poll(HttpExchange exchange) throws IOException {
        String pollToken = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("token");
        Flow flow = pollToken == null ? null : flows.get(pollToken);
        if (flow == null || flow.login == null) {
            reply(exchange, 404, "application/json", "[]");
            return;
        }
        flows.remove(pollToken);
        JsonObject body = new JsonObject();
        body.addProperty("server", url());
        body.addProperty("loginName", flow.login);
        body.addProperty("appPassword", flow.appPassword);
        reply(exchange, 200, "application/json", body.toString());
    }

    /** The login name of a right Basic authorization with an app password, else null. */
    private String authenticate(HttpExchange exchange) {
        // Only app passwords pass here; Nextcloud also accepts the account's own password in Basic
        // authorization unless token-only login is enforced.
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String[] credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return credentials.length == 2 && credentials[0].equals(appPasswords.get(credentials[1])) ? credentials[0] : null;
    }

    // ---- WebDAV

    /** path: "{login}/..." decoded. */
    private synchronized void dav(HttpExchange exchange, String method, String login, String path) throws Exception {
        String relative = path.startsWith(login + "/") ? path.substring(login.length()) : path.equals(login) ? "/" : null;
        File file = relative == null ? null : resolve(login, relative);
        if (file == null) {
            reply(exchange, 403, "text/plain", "not your files");
            return;
        }
        boolean exists = file.exists();
        switch (method) {
            case "PROPFIND":
                if (!exists) {
                    reply(exchange, 404, "text/plain", "not found");
                    return;
                }
                // The requested properties are read and dropped: every response carries the same
                // fixed set, where Nextcloud returns only the properties asked for.
                exchange.getRequestBody().readAllBytes();
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<d:multistatus xmlns:d=\"DAV:\">");
                properties(xml, login, file);
                File[] children = file.listFiles();
                // A missing or "infinity" Depth lists one level here, the same as Depth 1; WebDAV
                // takes a missing Depth header as infinity.
                if (children != null && !"0".equals(exchange.getRequestHeaders().getFirst("Depth"))) {
                    Arrays.sort(children);
                    for (File child : children) {
                        properties(xml, login, child);
                    }
                }
                reply(exchange, 207, "application/xml; charset=utf-8", xml.append("</d:multistatus>").toString());
                return;
            case "GET":
                if (!file.isFile()) {
                    reply(exchange, 404, "text/plain", "not found");
                    return;
                }
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
                return;
            case "PUT":
                if (file.isDirectory() || !file.getParentFile().isDirectory()) {
                    reply(exchange, file.isDirectory() ? 405 : 409, "text/plain", "cannot write there");
                    return;
                }
                Files.copy(exchange.getRequestBody(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                reply(exchange, exists ? 204 : 201, null, null);
                return;
            case "MKCOL":
                reply(exchange, exists ? 405 : file.mkdir() ? 201 : 409, null, null);
                return;
            case "DELETE":
                if (!exists || relative.replace("/", "").isEmpty()) {
                    reply(exchange, exists ? 403 : 404, null, null);
                    return;
                }
                // Deletes the item at once; Nextcloud with its default trash bin app moves it to
                // the trash instead.
                FileUtils.forceDelete(file);
                shares.values().removeIf(share -> share.owner.equals(login) && within(share.path, relative(relative)));
                reply(exchange, 204, null, null);
                return;
            case "MOVE":
                String destination = exchange.getRequestHeaders().getFirst("Destination");
                String target = destination == null ? "" : URI.create(destination).getPath();
                File moved = target.startsWith(DAV + login + "/") ? resolve(login, target.substring((DAV + login).length())) : null;
                if (!exists || moved == null) {
                    reply(exchange, exists ? 403 : 404, null, null);
                    return;
                }
                boolean replaced = moved.exists();
                if (replaced && "F".equals(exchange.getRequestHeaders().getFirst("Overwrite"))) {
                    reply(exchange, 412, null, null);
                    return;
                }
                if (!moved.getParentFile().isDirectory()) {
                    reply(exchange, 409, null, null);
                    return;
                }
                if (replaced) {
                    FileUtils.forceDelete(moved);
                }
                Files.move(file.toPath(), moved.toPath());
                String from = relative(relative);
                String to = relative(target.substring((DAV + login).length()));
                for (Share share : shares.values()) {
                    if (share.owner.equals(login) && within(share.path, from)) {
                        share.path = to + share.path.substring(from.length());
                    }
                }
                reply(exchange, replaced ? 204 : 201, null, null);
                return;
            default:
                reply(exchange, 405, "text/plain", "method not allowed");
        }
    }

    /** The file of a path relative to the user's folder; null outside of it. */
    private File resolve(String login, String relative) {
        File home = new File(folder, login).getAbsoluteFile().toPath().normalize().toFile();
        File file = new File(home, relative).toPath().normalize().toFile();
        return file.toPath().startsWith(home.toPath()) ? file : null;
    }

    /** A path relative to the user's files as shares give it: "/a/b" ("/" for the root). */
    private static String relative(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return "/" + trimmed;
    }

    private static boolean within(String path, String folder) {
        return path.equals(folder) || path.startsWith(folder.endsWith("/") ? folder : folder + "/");
    }

    /** One response of a multistatus: the href and the properties of file. */
    private void properties(StringBuilder xml, String login, File file) throws IOException {
        File home = new File(folder, login).getAbsoluteFile().toPath().normalize().toFile();
        StringBuilder href = new StringBuilder(DAV + URLEncoder.encode(login, "UTF-8").replace("+", "%20"));
        for (java.nio.file.Path part : home.toPath().relativize(file.getAbsoluteFile().toPath().normalize())) {
            if (!part.toString().isEmpty()) {
                href.append('/').append(URLEncoder.encode(part.toString(), "UTF-8").replace("+", "%20"));
            }
        }
        href.append(file.isDirectory() ? "/" : "");
        SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        xml.append("<d:response><d:href>").append(href).append("</d:href><d:propstat><d:prop>")
                .append("<d:displayname>").append(escape(file.equals(home) ? login : file.getName())).append("</d:displayname>")
                .append("<d:getlastmodified>").append(date.format(new Date(file.lastModified()))).append("</d:getlastmodified>");
        if (file.isDirectory()) {
            xml.append("<d:resourcetype><d:collection/></d:resourcetype><d:getcontenttype>httpd/unix-directory</d:getcontenttype>");
        } else {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            xml.append("<d:resourcetype/><d:getcontenttype>").append(type != null ? type : "application/octet-stream")
                    .append("</d:getcontenttype><d:getcontentlength>").append(file.length()).append("</d:getcontentlength>");
        }
        xml.append("</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>");
    }

    // ---- OCS shares

    /** rest: "" for the list and creation, "/{id}" for one share. */
    private synchronized void shares(HttpExchange exchange, String method, String login, String rest) throws Exception {
        // A format query parameter is ignored and replies are always XML; Nextcloud answers in
        // JSON for format=json.
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (rest.isEmpty() && method.equals("GET")) {
            StringBuilder data = new StringBuilder();
            if ("true".equals(query.get("shared_with_me"))) {
                for (Share share : shares.values()) {
                    if (share.shareWith.equals(login)) {
                        data.append("<element>").append(fields(share, "/" + new File(share.path).getName())).append("</element>");
                    }
                }
                ocs(exchange, 200, "OK", data.toString());
                return;
            }
            String path = relative(query.getOrDefault("path", "/"));
            File file = resolve(login, path);
            boolean subfiles = "true".equals(query.get("subfiles"));
            if (file == null || !file.exists() || (subfiles && !file.isDirectory())) {
                ocs(exchange, 404, "Wrong path, file/folder does not exist", "");
                return;
            }
            for (Share share : shares.values()) {
                String parent = share.path.substring(0, share.path.lastIndexOf('/'));
                if (share.owner.equals(login) && (subfiles ? (parent.isEmpty() ? "/" : parent).equals(path) : share.path.equals(path))) {
                    data.append("<element>").append(fields(share, share.path)).append("</element>");
                }
            }
            ocs(exchange, 200, "OK", data.toString());
        } else if (rest.isEmpty() && method.equals("POST")) {
            String path = relative(fields.getOrDefault("path", ""));
            File file = resolve(login, path);
            String shareWith = fields.getOrDefault("shareWith", "");
            if (file == null || !file.exists() || path.equals("/")) {
                ocs(exchange, 404, "Wrong path, file/folder does not exist", "");
            } else if (!"0".equals(fields.get("shareType"))) {
                ocs(exchange, 400, "Unknown share type", "");
            } else if (!passwords.containsKey(shareWith) || shareWith.equals(login)) {
                ocs(exchange, 404, "Please specify a valid user", "");
            } else {
                // 19 is also the default for folders here, where Nextcloud's default for a user
                // share of a folder is 31, all permissions.
                Share share = new Share(shareIds.incrementAndGet(), login, shareWith, path, Integer.parseInt(fields.getOrDefault("permissions", "19")));
                shares.put(share.id, share);
                ocs(exchange, 200, "OK", fields(share, share.path));
            }
        } else {
            Share share = rest.matches("/\\d+") ? shares.get(Integer.valueOf(rest.substring(1))) : null;
            if (share == null || !share.owner.equals(login)) {
                ocs(exchange, 404, "Wrong share ID, share does not exist", "");
            } else if (method.equals("PUT") && fields.containsKey("permissions")) {
                share.permissions = Integer.parseInt(fields.get("permissions"));
                ocs(exchange, 200, "OK", fields(share, share.path));
            } else if (method.equals("DELETE")) {
                shares.remove(share.id);
                ocs(exchange, 200, "OK", "");
            } else {
                ocs(exchange, 400, "Wrong or no update parameter given", "");
            }
        }
    }

    private static String fields(Share share, String path) {
        return "<id>" + share.id + "</id><share_type>0</share_type><uid_owner>" + escape(share.owner) + "</uid_owner><permissions>"
                + share.permissions + "</permissions><path>" + escape(path) + "</path><share_with>" + escape(share.shareWith) + "</share_with>";
    }

    /** An OCS v2 reply: the HTTP status is the OCS status. */
    private static void ocs(HttpExchange exchange, int status, String message, String data) throws IOException {
        reply(exchange, status, "text/xml; charset=UTF-8", "<?xml version=\"1.0\"?>\n<ocs><meta><status>" + (status == 200 ? "ok" : "failure")
                + "</status><statuscode>" + status + "</statuscode><message>" + escape(message) + "</message></meta><data>" + data + "</data></ocs>");
    }

    // ---- helpers

    private String token() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The fields of a form or a query ("a=1&b=2&"); none for null. */
    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return fields;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Sends a reply; no body when text is null. */
    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        if (text == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
