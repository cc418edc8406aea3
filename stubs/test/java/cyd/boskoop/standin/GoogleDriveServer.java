/*
 * Test stand-in (stubs/test): the Google Drive API (www.googleapis.com, Drive v3 and the v2 list
 * and download) as digit.apimanagement.DriveApiClient calls it. One plain HTTP server on the
 * loopback interface, reached through TestTls's proxy under that host name. Files are kept in
 * memory. No part of the app.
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
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves, for the account of the bearer token (OAuthServer; else 401 UNAUTHENTICATED):
 * <ul>
 * <li>GET /drive/v3/files?q=...: the files the caller may see that match q (terms
 * 'ID' in parents, trashed = true|false, sharedWithMe = true|false; and, or, not, parentheses;
 * 'root' is the caller's My Drive); v3 file resources, all fields with fields=*.</li>
 * <li>POST /drive/v3/files (metadata: a folder or an empty file), PATCH /drive/v3/files/ID
 * (name, mimeType, trashed; addParents/removeParents: a file has one parent).</li>
 * <li>POST /upload/drive/v3/files?uploadType=multipart (metadata part, then media part) and
 * PATCH /upload/drive/v3/files/ID (uploadType=multipart, or the body as the new content).</li>
 * <li>GET /drive/v2/files?q=...: the same search with v2 file resources (title, labels.trashed,
 * parents [{id}], fileSize...); GET /drive/v2/files/ID?alt=media: the content.</li>
 * <li>GET/POST /drive/v3/files/ID/permissions, PATCH/DELETE .../permissions/PID: the users a file
 * is shared with (reader, writer; the owner's permission cannot be changed).</li>
 * </ul>
 * Replies as Drive gives them: 200 with the resource, 204 for a deleted permission, 404 "File not
 * found" for what the caller may not see, 403 when it may not change it.
 */
public final class GoogleDriveServer {
    private static final String FOLDER = "application/vnd.google-apps.folder";

    private final HttpServer server;
    private final OAuthServer oauth;
    private final Map<String, Item> items = new ConcurrentHashMap<>();
    /** The My Drive folder of each account. */
    private final Map<String, Item> roots = new ConcurrentHashMap<>();

    private static final class Item {
        final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        final String owner;
        final long created = System.currentTimeMillis();
        String name;
        String mimeType;
        String parent;
        boolean trashed;
        byte[] content;
        long modified = created;
        String modifiedBy;
        /** Permission id to [email, role] of the users it is shared with (the owner not included). */
        final Map<String, String[]> permissions = new LinkedHashMap<>();

        Item(String owner, String name, String mimeType, String parent) {
            this.owner = owner;
            this.name = name;
            this.mimeType = mimeType;
            this.parent = parent;
            this.modifiedBy = owner;
        }
    }

    /** An error reply of the API. */
    private static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private GoogleDriveServer(HttpServer server, OAuthServer oauth) {
        this.server = server;
        this.oauth = oauth;
        server.createContext("/", this::handle);
    }

    /** Starts a server on the loopback interface; port 0 takes any free port. */
    public static GoogleDriveServer start(int port, OAuthServer oauth) throws IOException {
        GoogleDriveServer drive = new GoogleDriveServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), oauth);
        drive.server.start();
        return drive;
    }

    public void stop() {
        server.stop(0);
    }

    public InetSocketAddress address() {
        return server.getAddress();
    }

    /** Adds a file (content null: a folder) to the owner's drive; parentId null: My Drive. Returns its id. */
    public String put(String owner, String parentId, String name, byte[] content) {
        Item item = new Item(owner, name, content == null ? FOLDER : "application/octet-stream", parentId == null ? root(owner).id : parentId);
        item.content = content;
        items.put(item.id, item);
        return item.id;
    }

    /** The content of the owner's file of that name that is not in the trash, or null. */
    public byte[] content(String owner, String name) {
        return items.values().stream().filter(item -> item.owner.equalsIgnoreCase(owner) && item.name.equals(name) && !item.trashed)
                .map(item -> item.content).findFirst().orElse(null);
    }

    /** Whether the file of that name, if any, is in the trash. */
    public boolean trashed(String name) {
        return items.values().stream().anyMatch(item -> item.name.equals(name) && item.trashed);
    }

    private Item root(String account) {
        return roots.computeIfAbsent(account.toLowerCase(Locale.ROOT), email -> {
            Item root = new Item(email, "My Drive", FOLDER, null);
            items.put(root.id, root);
            return root;
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String account = authorization != null && authorization.startsWith("Bearer ") ? oauth.account(authorization.substring(7)) : null;
            if (account == null) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"https://accounts.google.com/\", error=\"invalid_token\"");
                throw new ApiError(401, "Request had invalid authentication credentials. Expected OAuth 2 access token.");
            }
            root(account);
            route(exchange, account);
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.status);
            error.addProperty("message", e.getMessage());
            JsonObject body = new JsonObject();
            body.add("error", error);
            reply(exchange, e.status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String account) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        // Any fields value other than * gives only kind, id, name and mimeType here, while Drive
        // honours a partial field list such as files(id,parents) and returns just the fields named
        // there.
        boolean all = "*".equals(query.get("fields"));
        String[] segments = path.replaceAll("/+$", "").split("/");
        if (path.matches("/drive/v[23]/files/?") && method.equals("GET")) {
            boolean v2 = path.startsWith("/drive/v2");
            JsonArray files = new JsonArray();
            Predicate<Item> search = Query.parse(query.getOrDefault("q", "trashed = false or trashed = true"), this, account);
            items.values().stream().filter(item -> readable(item, account) && item != root(account) && search.test(item))
                    .sorted((a, b) -> Long.compare(a.created, b.created))
                    .forEach(item -> files.add(v2 ? v2(item, account) : v3(item, account, all)));
            // The whole result goes back in one reply with no nextPageToken, and pageSize is
            // ignored, while Drive splits a long list into pages.
            JsonObject list = new JsonObject();
            list.addProperty("kind", "drive#fileList");
            list.add(v2 ? "items" : "files", files);
            json(exchange, 200, list);
        } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
            JsonObject metadata = JsonParser.parseString(body(exchange)).getAsJsonObject();
            json(exchange, 200, v3(create(account, metadata, null, null), account, all));
        } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
            // Only multipart works on this path here, and another uploadType gets 400 from
            // multipart(). Drive also takes uploadType=media for a new file, and a resumable
            // upload there starts an upload session.
            List<byte[][]> parts = multipart(exchange, query);
            JsonObject metadata = JsonParser.parseString(new String(parts.get(0)[1], StandardCharsets.UTF_8)).getAsJsonObject();
            json(exchange, 200, v3(create(account, metadata, parts.get(1)[1], type(parts.get(1)[0])), account, all));
        } else if (segments.length == 6 && path.startsWith("/upload/drive/v3/files/") && method.equals("PATCH")) {
            Item item = writable(segments[5], account);
            if ("multipart".equals(query.get("uploadType"))) {
                List<byte[][]> parts = multipart(exchange, query);
                update(item, account, JsonParser.parseString(new String(parts.get(0)[1], StandardCharsets.UTF_8)).getAsJsonObject(), query);
                item.content = parts.get(1)[1];
            } else {
                item.content = exchange.getRequestBody().readAllBytes();
            }
            touch(item, account);
            json(exchange, 200, v3(item, account, all));
        } else if (segments.length == 5 && path.startsWith("/drive/v3/files/") && method.equals("PATCH")) {
            Item item = writable(segments[4], account);
            String text = body(exchange);
            update(item, account, text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject(), query);
            touch(item, account);
            json(exchange, 200, v3(item, account, all));
        } else if (segments.length == 5 && path.startsWith("/drive/v2/files/") && method.equals("GET") && "media".equals(query.get("alt"))) {
            Item item = readable(segments[4], account);
            if (item.content == null) {
                throw new ApiError(403, "Only files with binary content can be downloaded.");
            }
            reply(exchange, 200, item.mimeType, item.content);
        } else if (segments.length >= 6 && path.startsWith("/drive/v3/files/") && segments[5].equals("permissions")) {
            permissions(exchange, account, segments, method);
        } else {
            // Every route not matched above gives 404 here. Drive also serves calls such as DELETE
            // of a file or a v3 GET of one file, which this stub rejects.
            throw new ApiError(404, "Not Found: " + method + " " + path);
        }
    }

    private void permissions(HttpExchange exchange, String account, String[] segments, String method) throws Exception {
        Item item = readable(segments[4], account);
        if (segments.length == 6 && method.equals("GET")) {
            JsonArray list = new JsonArray();
            list.add(permission(ownerPermissionId(item.owner), item.owner, "owner"));
            item.permissions.forEach((id, grant) -> list.add(permission(id, grant[0], grant[1])));
            JsonObject body = new JsonObject();
            body.add("permissions", list);
            json(exchange, 200, body);
            return;
        }
        // Only the owner gets past this check, so a writer gets 403 when adding, changing or
        // removing a permission. Drive lets writers share a file unless its owner has turned that
        // off.
        if (!item.owner.equalsIgnoreCase(account)) {
            throw new ApiError(403, "The user does not have sufficient permissions for this file.");
        }
        if (segments.length == 6 && method.equals("POST")) {
            JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
            String role = text(request, "role");
            String email = text(request, "emailAddress");
            // This stub accepts only type user and the roles reader and writer. Drive also takes
            // the types group, domain and anyone, and roles such as commenter.
            if (!"user".equals(text(request, "type")) || email == null || !("reader".equals(role) || "writer".equals(role))) {
                throw new ApiError(400, "Invalid permission: type user, an emailAddress and the role reader or writer are needed.");
            }
            String id = ownerPermissionId(email);
            item.permissions.put(id, new String[]{email, role});
            json(exchange, 200, permission(id, email, role));
        } else if (segments.length == 7 && item.permissions.containsKey(segments[6]) && method.equals("PATCH")) {
            String role = text(JsonParser.parseString(body(exchange)).getAsJsonObject(), "role");
            if (!("reader".equals(role) || "writer".equals(role))) {
                throw new ApiError(400, "Invalid role: " + role);
            }
            item.permissions.get(segments[6])[1] = role;
            String[] grant = item.permissions.get(segments[6]);
            json(exchange, 200, permission(segments[6], grant[0], grant[1]));
        } else if (segments.length == 7 && item.permissions.containsKey(segments[6]) && method.equals("DELETE")) {
            item.permissions.remove(segments[6]);
            reply(exchange, 204, null, null);
        } else {
            throw new ApiError(404, "Permission not found: " + (segments.length == 7 ? segments[6] : "") + ".");
        }
    }

    private Item create(String account, JsonObject metadata, byte[] content, String contentType) throws ApiError {
        String parentId = metadata.has("parents") && metadata.get("parents").isJsonArray() && metadata.getAsJsonArray("parents").size() > 0
                && !metadata.getAsJsonArray("parents").get(0).isJsonNull() ? metadata.getAsJsonArray("parents").get(0).getAsString() : "root";
        Item parent = writable(parentId, account);
        if (!FOLDER.equals(parent.mimeType)) {
            throw new ApiError(400, "The parent is not a folder: " + parentId);
        }
        String mimeType = text(metadata, "mimeType");
        Item item = new Item(parent.owner, metadata.has("name") ? text(metadata, "name") : "Untitled",
                mimeType != null ? mimeType : contentType != null ? contentType : "application/octet-stream", parent.id);
        item.content = FOLDER.equals(item.mimeType) ? null : content != null ? content : new byte[0];
        item.modifiedBy = account;
        // The parent's grants are copied once, at creation. In Drive a file keeps inheriting from
        // its folder, so later sharing changes on the folder, or moving the file, change who can
        // see it; here neither does.
        item.permissions.putAll(parent.permissions);
        items.put(item.id, item);
        return item;
    }

    private void update(Item item, String account, JsonObject metadata, Map<String, String> query) throws ApiError {
        if (metadata.has("name")) {
            item.name = text(metadata, "name");
        }
        if (metadata.has("mimeType") && !FOLDER.equals(item.mimeType)) {
            item.mimeType = text(metadata, "mimeType");
        }
        // Only this item's flag changes here. In Drive, trashing a folder also puts everything
        // inside it in the trash.
        if (metadata.has("trashed")) {
            item.trashed = metadata.get("trashed").getAsBoolean();
        }
        String parent = item.parent;
        for (String removed : query.getOrDefault("removeParents", "").split(",")) {
            if (!removed.isEmpty() && item.parent != null && item.parent.equals(resolve(removed, account))) {
                parent = null;
            }
        }
        String added = query.get("addParents");
        if (added != null && !added.isEmpty()) {
            Item target = writable(added, account);
            if (parent != null && !parent.equals(target.id) || added.contains(",")) {
                throw new ApiError(403, "Increasing the number of parents is not allowed.");
            }
            parent = target.id;
        }
        if (parent == null) {
            throw new ApiError(400, "A file needs a parent.");
        }
        item.parent = parent;
    }

    private void touch(Item item, String account) {
        item.modified = System.currentTimeMillis();
        item.modifiedBy = account;
    }

    private String resolve(String id, String account) {
        return id.equals("root") ? root(account).id : id;
    }

    private boolean readable(Item item, String account) {
        return item.owner.equalsIgnoreCase(account) || item.permissions.values().stream().anyMatch(grant -> grant[0].equalsIgnoreCase(account));
    }

    private Item readable(String id, String account) throws ApiError {
        Item item = items.get(resolve(id, account));
        if (item == null || !readable(item, account)) {
            throw new ApiError(404, "File not found: " + id + ".");
        }
        return item;
    }

    private Item writable(String id, String account) throws ApiError {
        Item item = readable(id, account);
        if (!item.owner.equalsIgnoreCase(account)
                && item.permissions.values().stream().noneMatch(grant -> grant[0].equalsIgnoreCase(account) && grant[1].equals("writer"))) {
            throw new ApiError(403, "The user does not have sufficient permissions for this file.");
        }
        return item;
    }

    private boolean sharedWithMe(Item item, String account) {
        return !item.owner.equalsIgnoreCase(account) && readable(item, account);
    }

    /** A Drive v3 file resource; without fields=* only kind, id, name and mimeType, as Drive does. */
    private JsonObject v3(Item item, String account, boolean all) {
        JsonObject file = new JsonObject();
        file.addProperty("kind", "drive#file");
        file.addProperty("id", item.id);
        file.addProperty("name", item.name);
        file.addProperty("mimeType", item.mimeType);
        if (!all) {
            return file;
        }
        JsonArray parents = new JsonArray();
        Item parent = item.parent == null ? null : items.get(item.parent);
        if (parent != null && readable(parent, account)) {
            parents.add(parent.id);
            file.add("parents", parents);
        }
        file.addProperty("trashed", item.trashed);
        file.addProperty("createdTime", Instant.ofEpochMilli(item.created).toString());
        file.addProperty("modifiedTime", Instant.ofEpochMilli(item.modified).toString());
        JsonArray owners = new JsonArray();
        JsonObject owner = user(item.owner, account);
        owner.addProperty("permissionId", ownerPermissionId(item.owner));
        owners.add(owner);
        file.add("owners", owners);
        file.add("lastModifyingUser", user(item.modifiedBy, account));
        file.addProperty("shared", !item.permissions.isEmpty());
        file.addProperty("ownedByMe", item.owner.equalsIgnoreCase(account));
        if (item.content != null) {
            file.addProperty("size", String.valueOf(item.content.length));
            String extension = extension(item.name);
            if (extension != null) {
                file.addProperty("fileExtension", extension);
            }
        }
        return file;
    }

    /** A Drive v2 file resource. */
    private JsonObject v2(Item item, String account) {
        JsonObject file = new JsonObject();
        file.addProperty("kind", "drive#file");
        file.addProperty("id", item.id);
        file.addProperty("title", item.name);
        file.addProperty("mimeType", item.mimeType);
        JsonObject labels = new JsonObject();
        labels.addProperty("starred", false);
        labels.addProperty("hidden", false);
        labels.addProperty("trashed", item.trashed);
        labels.addProperty("restricted", false);
        file.add("labels", labels);
        file.addProperty("createdDate", Instant.ofEpochMilli(item.created).toString());
        file.addProperty("modifiedDate", Instant.ofEpochMilli(item.modified).toString());
        JsonArray parents = new JsonArray();
        Item parent = item.parent == null ? null : items.get(item.parent);
        if (parent != null && readable(parent, account)) {
            JsonObject reference = new JsonObject();
            reference.addProperty("kind", "drive#parentReference");
            reference.addProperty("id", parent.id);
            reference.addProperty("isRoot", parent == roots.get(parent.owner.toLowerCase(Locale.ROOT)));
            parents.add(reference);
        }
        file.add("parents", parents);
        JsonArray owners = new JsonArray();
        JsonObject owner = user(item.owner, account);
        owner.remove("me");
        owner.addProperty("isAuthenticatedUser", item.owner.equalsIgnoreCase(account));
        owners.add(owner);
        file.add("owners", owners);
        JsonObject modifier = user(item.modifiedBy, account);
        modifier.remove("me");
        modifier.addProperty("isAuthenticatedUser", item.modifiedBy.equalsIgnoreCase(account));
        file.add("lastModifyingUser", modifier);
        file.addProperty("lastModifyingUserName", modifier.get("displayName").getAsString());
        file.addProperty("shared", !item.permissions.isEmpty());
        file.addProperty("editable", item.owner.equalsIgnoreCase(account)
                || item.permissions.values().stream().anyMatch(grant -> grant[0].equalsIgnoreCase(account) && grant[1].equals("writer")));
        if (item.content != null) {
            file.addProperty("fileSize", String.valueOf(item.content.length));
            file.addProperty("downloadUrl", "https://www.googleapis.com/drive/v2/files/" + item.id + "?alt=media&source=downloadUrl");
            String extension = extension(item.name);
            if (extension != null) {
                file.addProperty("fileExtension", extension);
            }
        }
        return file;
    }

    private static JsonObject user(String email, String account) {
        JsonObject user = new JsonObject();
        user.addProperty("kind", "drive#user");
        user.addProperty("displayName", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')));
        user.addProperty("emailAddress", email);
        user.addProperty("me", email.equalsIgnoreCase(account));
        return user;
    }

    private static JsonObject permission(String id, String email, String role) {
        JsonObject permission = new JsonObject();
        permission.addProperty("kind", "drive#permission");
        permission.addProperty("id", id);
        permission.addProperty("type", "user");
        permission.addProperty("emailAddress", email);
        permission.addProperty("role", role);
        return permission;
    }

    /** Drive gives each user one permission id, the same on every file. */
    private static String ownerPermissionId(String email) {
        return Long.toUnsignedString(email.toLowerCase(Locale.ROOT).hashCode() & 0xffffffffL) + "0";
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The parts of a multipart body: {headers, content}, metadata first as Drive wants. */
    private static List<byte[][]> multipart(HttpExchange exchange, Map<String, String> query) throws Exception {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!"multipart".equals(query.get("uploadType")) || boundary == null || !boundary.find()) {
            throw new ApiError(400, "A multipart upload needs uploadType=multipart and a multipart body.");
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[][]> parts = new ArrayList<>();
        // The first delimiter has no line break before it.
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        int start = at + delimiter.length - 2;
        while (at >= 0) {
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int end = indexOf(body, delimiter, start);
            int headersEnd = end < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (end < 0 || headersEnd < 0 || headersEnd > end) {
                break;
            }
            parts.add(new byte[][]{Arrays.copyOfRange(body, start, headersEnd), Arrays.copyOfRange(body, headersEnd + 4, end)});
            at = end;
            start = end + delimiter.length;
        }
        if (parts.size() != 2) {
            throw new ApiError(400, "A multipart upload has a metadata part and a media part.");
        }
        return parts;
    }

    /** The Content-Type of part headers, or null. */
    private static String type(byte[] headers) {
        for (String line : new String(headers, StandardCharsets.ISO_8859_1).split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                return line.substring(13).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return fields;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        reply(exchange, status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * The search terms Drive's q takes that the app uses: 'ID' in parents, trashed = B,
     * sharedWithMe = B, joined by and/or/not and parentheses.
     */
    private static final class Query {
        private static final Pattern TOKEN = Pattern.compile("\\s*(\\(|\\)|!=|=|'(?:[^'\\\\]|\\\\.)*'|[A-Za-z]+)");
        private final List<String> tokens = new ArrayList<>();
        private final GoogleDriveServer drive;
        private final String account;
        private int next;

        private Query(String text, GoogleDriveServer drive, String account) throws ApiError {
            this.drive = drive;
            this.account = account;
            Matcher matcher = TOKEN.matcher(text);
            int at = 0;
            while (matcher.region(at, text.length()).lookingAt()) {
                tokens.add(matcher.group(1));
                at = matcher.end();
            }
            if (!text.substring(at).isBlank()) {
                throw new ApiError(400, "Invalid Value: q near " + text.substring(at));
            }
        }

        static Predicate<Item> parse(String text, GoogleDriveServer drive, String account) throws ApiError {
            Query query = new Query(text, drive, account);
            Predicate<Item> result = query.or();
            if (query.next != query.tokens.size()) {
                throw new ApiError(400, "Invalid Value: q");
            }
            return result;
        }

        private String peek() {
            return next < tokens.size() ? tokens.get(next) : "";
        }

        private String take() throws ApiError {
            if (next >= tokens.size()) {
                throw new ApiError(400, "Invalid Value: q ends early");
            }
            return tokens.get(next++);
        }

        private Predicate<Item> or() throws ApiError {
            Predicate<Item> result = and();
            while (peek().equalsIgnoreCase("or")) {
                take();
                result = result.or(and());
            }
            return result;
        }

        private Predicate<Item> and() throws ApiError {
            Predicate<Item> result = unary();
            while (peek().equalsIgnoreCase("and")) {
                take();
                result = result.and(unary());
            }
            return result;
        }

        private Predicate<Item> unary() throws ApiError {
            String token = take();
            if (token.equalsIgnoreCase("not")) {
                return unary().negate();
            }
            if (token.equals("(")) {
                Predicate<Item> inner = or();
                if (!take().equals(")")) {
                    throw new ApiError(400, "Invalid Value: q misses )");
                }
                return inner;
            }
            if (token.startsWith("'")) {
                String value = token.substring(1, token.length() - 1).replaceAll("\\\\(.)", "$1");
                if (take().equalsIgnoreCase("in") && take().equals("parents")) {
                    String parent = drive.resolve(value, account);
                    return item -> parent.equals(item.parent);
                }
                throw new ApiError(400, "Invalid Value: q, only 'ID' in parents");
            }
            String operator = take();
            // Any word but true, such as a misspelt value, reads as false here and is not refused.
            // Drive answers an invalid value in q with 400.
            boolean value = Boolean.parseBoolean(take());
            boolean equal = operator.equals("=");
            if (!equal && !operator.equals("!=")) {
                throw new ApiError(400, "Invalid Value: q operator " + operator);
            }
            if (token.equals("trashed")) {
                return item -> (item.trashed == value) == equal;
            }
            if (token.equals("sharedWithMe")) {
                return item -> (drive.sharedWithMe(item, account) == value) == equal;
            }
            throw new ApiError(400, "Invalid Value: q term " + token);
        }
    }
}
