/*
 * Test stand-in (stubs/test): the Microsoft Graph drive requests (graph.microsoft.com/v1.0,
 * OneDrive) as digit.apimanagement.MicrosoftDriveService and unnamed.OneDriveItemClient make them.
 * One plain HTTP server on the loopback interface, reached through TestTls's proxy under that host
 * name. Each account's drive is a folder on disk: its files and folders are the drive's items.
 * No part of the app.
 */
package cyd.boskoop.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Serves, for the account of the bearer token (OAuthServer; else 401 InvalidAuthenticationToken),
 * items addressed as /me/drive/root, /me/drive/items/ID ("root" too) or, for items of another
 * account's drive shared with the caller, /me/drives/DRIVE/items/ID:
 * <ul>
 * <li>GET .../children: the folder's items by name, in pages ($top, else {@link #setPageSize};
 * Graph's default is 200) chained by @odata.nextLink; GET /me/drive/sharedWithMe: the items others
 * shared with the caller (remoteItem tells their drive).</li>
 * <li>GET .../content: the file's bytes. PUT .../ID/content: new content of a file (200);
 * PUT .../ID/children/NAME/content: a new file (201), or new content of that file (200).</li>
 * <li>POST .../children {"name","folder":{},"@microsoft.graph.conflictBehavior"}: a new folder (201;
 * fail is the default, rename gives "name 1").</li>
 * <li>PATCH .../ID {"name"} and/or {"parentReference":{"id"}}: rename, move (200). DELETE .../ID:
 * the item and all under it (204).</li>
 * <li>GET .../ID/permissions, POST .../ID/invite {"roles","recipients":[{"email"}]} (200),
 * PATCH/DELETE .../ID/permissions/PID (200/204): the users an item is shared with (read, write);
 * the owner's permission cannot be changed.</li>
 * </ul>
 * Errors as Graph gives them, {"error":{"code","message"}}: 404 itemNotFound for what the caller
 * may not see, 403 accessDenied when it may not change it, 409 nameAlreadyExists, 400
 * invalidRequest.
 */
public final class OneDriveServer {
    /**
     * Keeps each account's drive as a folder on disk and serves Graph-style drive calls over it.
     * handle turns the bearer token into an account through oauth, then route, holding this
     * server's lock, finds the item from the path and acts by method and by the segments after it.
     * A file gets a random id the first time it is seen, and that id is stored in byId and byFile;
     * update re-keys the entries under a moved folder, and remove drops the entries under a
     * deleted one. A grant on a folder reaches everything under it, the owner is always allowed,
     * and driveIds gives an owner a drive id the first time its items are shown.
     */
    private final HttpServer server;
    private final OAuthServer oauth;
    /** Holds one folder per account: its drive. */
    private final File folder;
    private final Map<String, Item> byId = new HashMap<>();
    private final Map<File, Item> byFile = new HashMap<>();
    private final Map<String, String> driveIds = new HashMap<>();
    private int pageSize = 200;

    /** A file or folder of a drive, as long as it is known under its id. */
    private static final class Item {
        final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.ROOT);
        final String owner;
        File file;
        String modifiedBy;
        /** Permission id to [email, role] of the users it is shared with (the owner not included). */
        final Map<String, String[]> permissions = new LinkedHashMap<>();

        Item(String owner, File file) {
            this.owner = owner;
            this.file = file;
            this.modifiedBy = owner;
        }
    }

    /** An error reply of the API. */
    private static final class ApiError extends Exception {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private OneDriveServer(HttpServer server, OAuthServer oauth, File folder) {
        this.server = server;
        this.oauth = oauth;
        this.folder = folder;
        server.createContext("/", this::handle);
    }

    /** Starts a server on the loopback interface over the drives kept in folder; port 0 takes any free port. */
    public static OneDriveServer start(int port, OAuthServer oauth, File folder) throws IOException {
        OneDriveServer drive = new OneDriveServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), oauth, folder);
        drive.server.start();
        return drive;
    }

    public void stop() {
        server.stop(0);
    }

    public InetSocketAddress address() {
        return server.getAddress();
    }

    /** How many items a listing page holds when the request asks no $top. */
    public synchronized void setPageSize(int size) {
        pageSize = size;
    }

    /** The folder that is the account's drive (made when first asked). */
    public synchronized File drive(String account) {
        File drive = new File(folder, account.toLowerCase(Locale.ROOT));
        drive.mkdirs();
        return drive;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String account = authorization != null && authorization.startsWith("Bearer ") ? oauth.account(authorization.substring(7)) : null;
            if (account == null) {
                throw new ApiError(401, "InvalidAuthenticationToken", "Access token is empty, invalid or expired.");
            }
            synchronized (this) {
                route(exchange, account.toLowerCase(Locale.ROOT));
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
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
        List<String> path = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                path.add(URLDecoder.decode(segment, "UTF-8"));
            }
        }
        if (path.size() < 3 || !path.get(0).equals("v1.0") || !path.get(1).equals("me")) {
            throw new ApiError(400, "invalidRequest", "Invalid request");
        }
        if (path.size() == 4 && path.get(2).equals("drive") && path.get(3).equals("sharedWithMe") && method.equals("GET")) {
            JsonArray shared = new JsonArray();
            byId.values().stream().filter(item -> !item.owner.equals(account) && item.permissions.values().stream()
                    .anyMatch(grant -> grant[0].equals(account))).forEach(item -> shared.add(sharedItem(item)));
            JsonObject list = new JsonObject();
            list.add("value", shared);
            json(exchange, 200, list);
            return;
        }
        // The item, then what follows it.
        Item item;
        int rest;
        if (path.size() >= 4 && path.get(2).equals("drive") && path.get(3).equals("root")) {
            item = item(account, drive(account));
            rest = 4;
        } else if (path.size() >= 5 && path.get(2).equals("drive") && path.get(3).equals("items")) {
            item = find(account, null, path.get(4));
            rest = 5;
        } else if (path.size() >= 7 && path.get(2).equals("drives") && path.get(4).equals("items")) {
            item = find(account, path.get(3), path.get(5));
            rest = 7;
        } else {
            throw new ApiError(400, "invalidRequest", "Invalid request");
        }
        List<String> after = path.subList(rest, path.size());
        String what = after.isEmpty() ? "" : after.get(0);
        if (after.isEmpty() && method.equals("GET")) {
            json(exchange, 200, resource(item));
        } else if (after.isEmpty() && method.equals("PATCH")) {
            json(exchange, 200, resource(update(item, account, JsonParser.parseString(body(exchange)).getAsJsonObject())));
        } else if (after.isEmpty() && method.equals("DELETE")) {
            delete(item, account);
            reply(exchange, 204, null, null);
        } else if (what.equals("children") && after.size() == 1 && method.equals("GET")) {
            list(exchange, item);
        } else if (what.equals("children") && after.size() == 1 && method.equals("POST")) {
            json(exchange, 201, resource(createFolder(item, account, JsonParser.parseString(body(exchange)).getAsJsonObject())));
        } else if (what.equals("children") && after.size() == 3 && after.get(2).equals("content") && method.equals("PUT")) {
            File file = new File(folderOf(item, account), name(after.get(1)));
            if (file.isDirectory()) {
                throw new ApiError(409, "nameAlreadyExists", "The specified item name already exists.");
            }
            boolean created = !file.exists();
            Files.write(file.toPath(), exchange.getRequestBody().readAllBytes());
            Item added = item(item.owner, file);
            added.modifiedBy = account;
            json(exchange, created ? 201 : 200, resource(added));
        } else if (what.equals("content") && after.size() == 1 && method.equals("GET")) {
            if (!item.file.isFile()) {
                throw new ApiError(404, "itemNotFound", "The item has no content.");
            }
            reply(exchange, 200, "application/octet-stream", Files.readAllBytes(item.file.toPath()));
        } else if (what.equals("content") && after.size() == 1 && method.equals("PUT")) {
            writable(item, account);
            if (!item.file.isFile()) {
                throw new ApiError(400, "invalidRequest", "Only a file has content.");
            }
            Files.write(item.file.toPath(), exchange.getRequestBody().readAllBytes());
            item.modifiedBy = account;
            json(exchange, 200, resource(item));
        } else if (what.equals("permissions") && after.size() == 1 && method.equals("GET")) {
            owned(item, account);
            JsonArray permissions = new JsonArray();
            JsonObject owner = new JsonObject();
            owner.addProperty("id", "owner");
            owner.add("roles", strings("owner"));
            owner.add("grantedToV2", user(item.owner));
            permissions.add(owner);
            item.permissions.forEach((id, grant) -> permissions.add(permission(id, grant)));
            JsonObject list = new JsonObject();
            list.add("value", permissions);
            json(exchange, 200, list);
        } else if (what.equals("invite") && after.size() == 1 && method.equals("POST")) {
            owned(item, account);
            // Only roles and recipients[].email are read. Graph's requireSignIn, sendInvitation
            // and message are ignored, so no invitation mail is sent and each recipient gets
            // access at once.
            JsonObject invite = JsonParser.parseString(body(exchange)).getAsJsonObject();
            String role = role(invite);
            JsonArray granted = new JsonArray();
            for (JsonElement recipient : invite.getAsJsonArray("recipients")) {
                String email = recipient.getAsJsonObject().get("email").getAsString().toLowerCase(Locale.ROOT);
                String id = item.permissions.entrySet().stream().filter(grant -> grant.getValue()[0].equals(email))
                        .map(Map.Entry::getKey).findFirst().orElse(UUID.randomUUID().toString());
                item.permissions.put(id, new String[]{email, role});
                granted.add(permission(id, item.permissions.get(id)));
            }
            JsonObject list = new JsonObject();
            list.add("value", granted);
            json(exchange, 200, list);
        } else if (what.equals("permissions") && after.size() == 2 && (method.equals("PATCH") || method.equals("DELETE"))) {
            owned(item, account);
            String id = after.get(1);
            if (id.equals("owner")) {
                throw new ApiError(403, "accessDenied", "The owner's permission cannot be changed.");
            }
            String[] grant = item.permissions.get(id);
            if (grant == null) {
                throw new ApiError(404, "itemNotFound", "Permission not found.");
            }
            if (method.equals("DELETE")) {
                item.permissions.remove(id);
                reply(exchange, 204, null, null);
            } else {
                grant[1] = role(JsonParser.parseString(body(exchange)).getAsJsonObject());
                json(exchange, 200, permission(id, grant));
            }
        } else {
            throw new ApiError(400, "invalidRequest", "Invalid request");
        }
    }

    // ---- items

    /** The item of a file of the owner's drive; a file first seen gets its id now. */
    private Item item(String owner, File file) {
        return byFile.computeIfAbsent(file.getAbsoluteFile(), f -> {
            Item item = new Item(owner, f);
            byId.put(item.id, item);
            return item;
        });
    }

    /** The item of that id ("root" too) on the caller's drive (driveId null) or on a drive shared with it. */
    private Item find(String account, String driveId, String id) throws ApiError {
        String owner = driveId == null ? account : driveIds.entrySet().stream().filter(drive -> drive.getValue().equals(driveId))
                .map(Map.Entry::getKey).findFirst().orElse(null);
        Item item = owner == null ? null : id.equals("root") ? item(owner, drive(owner)) : byId.get(id);
        if (item == null || !item.owner.equals(owner) || !item.file.exists() || role(item, account) == null) {
            throw new ApiError(404, "itemNotFound", "The resource could not be found.");
        }
        return item;
    }

    /** "owner", "write" or "read" as the account may use the item (a grant on a folder holds under it), or null. */
    private String role(Item item, String account) {
        if (item.owner.equals(account)) {
            return "owner";
        }
        String best = null;
        for (File file = item.file; file != null && !file.equals(drive(item.owner).getAbsoluteFile()); file = file.getParentFile()) {
            Item known = byFile.get(file);
            for (String[] grant : known == null ? new ArrayList<String[]>() : known.permissions.values()) {
                if (grant[0].equals(account) && (best == null || grant[1].equals("write"))) {
                    best = grant[1];
                }
            }
        }
        return best;
    }

    private void writable(Item item, String account) throws ApiError {
        if ("read".equals(role(item, account))) {
            throw new ApiError(403, "accessDenied", "Access denied");
        }
    }

    private void owned(Item item, String account) throws ApiError {
        if (!item.owner.equals(account)) {
            throw new ApiError(403, "accessDenied", "Only the owner shares an item.");
        }
    }

    private File folderOf(Item item, String account) throws ApiError {
        writable(item, account);
        if (!item.file.isDirectory()) {
            throw new ApiError(400, "invalidRequest", "The parent is not a folder.");
        }
        return item.file;
    }

    private boolean isRoot(Item item) {
        return item.file.equals(drive(item.owner).getAbsoluteFile());
    }

    private void list(HttpExchange exchange, Item item) throws Exception {
        if (!item.file.isDirectory()) {
            throw new ApiError(400, "invalidRequest", "The item is not a folder.");
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int top = query.containsKey("$top") ? Integer.parseInt(query.get("$top")) : pageSize;
        // Here $skiptoken is the plain index of the first child on the page, and the nextLink is
        // built from it. In Graph the skiptoken is opaque, so a client must follow @odata.nextLink
        // and not build or parse the token.
        int skip = query.containsKey("$skiptoken") ? Integer.parseInt(query.get("$skiptoken")) : 0;
        File[] children = item.file.listFiles();
        Arrays.sort(children, Comparator.comparing(file -> file.getName().toLowerCase(Locale.ROOT)));
        JsonArray page = new JsonArray();
        for (int i = skip; i < Math.min(children.length, skip + top); i++) {
            page.add(resource(item(item.owner, children[i])));
        }
        JsonObject list = new JsonObject();
        list.add("value", page);
        if (skip + top < children.length) {
            list.addProperty("@odata.nextLink", "https://" + exchange.getRequestHeaders().getFirst("Host")
                    + exchange.getRequestURI().getRawPath() + "?$top=" + top + "&$skiptoken=" + (skip + top));
        }
        json(exchange, 200, list);
    }

    private Item createFolder(Item parent, String account, JsonObject request) throws Exception {
        File into = folderOf(parent, account);
        if (!request.has("name") || !request.has("folder")) {
            throw new ApiError(400, "invalidRequest", "A name and the folder facet are needed.");
        }
        String name = name(request.get("name").getAsString());
        String conflict = request.has("@microsoft.graph.conflictBehavior") ? request.get("@microsoft.graph.conflictBehavior").getAsString() : "fail";
        File file = new File(into, name);
        for (int n = 1; file.exists() && conflict.equals("rename"); n++) {
            file = new File(into, name + " " + n);
        }
        if (file.exists() && !conflict.equals("replace")) {
            throw new ApiError(409, "nameAlreadyExists", "The specified item name already exists.");
        }
        if (file.exists()) {
            remove(item(parent.owner, file));
        }
        Files.createDirectories(file.toPath());
        Item created = item(parent.owner, file);
        created.modifiedBy = account;
        return created;
    }

    /** Rename and move: the item keeps its id, the items under a folder theirs. */
    private Item update(Item item, String account, JsonObject request) throws Exception {
        writable(item, account);
        if (isRoot(item)) {
            throw new ApiError(400, "invalidRequest", "The root cannot be changed.");
        }
        File into = item.file.getParentFile();
        if (request.has("parentReference")) {
            Item parent = find(account, null, request.getAsJsonObject("parentReference").get("id").getAsString());
            if (!parent.owner.equals(item.owner)) {
                throw new ApiError(400, "invalidRequest", "Cross-drive move is not supported.");
            }
            into = folderOf(parent, account);
            for (File file = into; file != null; file = file.getParentFile()) {
                if (file.equals(item.file)) {
                    throw new ApiError(400, "invalidRequest", "An item cannot be moved into itself.");
                }
            }
        }
        File target = new File(into, request.has("name") ? name(request.get("name").getAsString()) : item.file.getName());
        if (target.equals(item.file)) {
            return item;
        }
        if (target.exists()) {
            throw new ApiError(409, "nameAlreadyExists", "The specified item name already exists.");
        }
        File from = item.file;
        Files.move(from.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE);
        String prefix = from.getPath() + File.separator;
        for (Item known : new ArrayList<>(byFile.values())) {
            if (known == item || known.file.getPath().startsWith(prefix)) {
                byFile.remove(known.file);
                known.file = known == item ? target.getAbsoluteFile() : new File(target, known.file.getPath().substring(prefix.length()));
                byFile.put(known.file, known);
            }
        }
        item.modifiedBy = account;
        return item;
    }

    private void delete(Item item, String account) throws Exception {
        writable(item, account);
        if (isRoot(item)) {
            throw new ApiError(400, "invalidRequest", "The root cannot be deleted.");
        }
        // remove deletes the files from disk, so the item cannot be brought back. Graph's DELETE
        // moves the item to the drive's recycle bin, from which it can be restored.
        remove(item);
    }

    /** Deletes the file or folder and forgets the items in it. */
    private void remove(Item item) throws IOException {
        String prefix = item.file.getPath() + File.separator;
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(item.file.toPath())) {
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        }
        for (Item known : new ArrayList<>(byFile.values())) {
            if (known == item || known.file.getPath().startsWith(prefix)) {
                byFile.remove(known.file);
                byId.remove(known.id);
            }
        }
    }

    // ---- resources

    private String driveId(String account) {
        return driveIds.computeIfAbsent(account, a -> "b!" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
    }

    private static JsonObject user(String email) {
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("displayName", email.substring(0, email.indexOf('@')));
        JsonObject identity = new JsonObject();
        identity.add("user", user);
        return identity;
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        Arrays.stream(values).forEach(array::add);
        return array;
    }

    private JsonObject resource(Item item) throws IOException {
        // Unlike Graph's driveItem, this resource has no eTag, cTag or webUrl, and its file facet
        // has no hashes. No If-Match header is checked on any request.
        JsonObject resource = new JsonObject();
        resource.addProperty("id", item.id);
        resource.addProperty("name", isRoot(item) ? "root" : item.file.getName());
        resource.addProperty("size", size(item.file));
        resource.addProperty("createdDateTime", Files.readAttributes(item.file.toPath(), java.nio.file.attribute.BasicFileAttributes.class)
                .creationTime().toInstant().truncatedTo(ChronoUnit.SECONDS).toString());
        resource.addProperty("lastModifiedDateTime", Instant.ofEpochMilli(item.file.lastModified()).truncatedTo(ChronoUnit.SECONDS).toString());
        resource.add("createdBy", user(item.owner));
        resource.add("lastModifiedBy", user(item.modifiedBy));
        JsonObject parent = new JsonObject();
        parent.addProperty("driveId", driveId(item.owner));
        parent.addProperty("driveType", "personal");
        if (!isRoot(item)) {
            parent.addProperty("id", item(item.owner, item.file.getParentFile()).id);
        }
        resource.add("parentReference", parent);
        if (item.file.isDirectory()) {
            JsonObject folder = new JsonObject();
            folder.addProperty("childCount", item.file.list().length);
            resource.add("folder", folder);
        } else {
            JsonObject file = new JsonObject();
            String type = URLConnection.guessContentTypeFromName(item.file.getName());
            file.addProperty("mimeType", type == null ? "application/octet-stream" : type);
            resource.add("file", file);
        }
        if (!item.permissions.isEmpty()) {
            JsonObject shared = new JsonObject();
            shared.addProperty("scope", "users");
            shared.add("owner", user(item.owner));
            resource.add("shared", shared);
        }
        return resource;
    }

    /** A sharedWithMe entry: the item as seen from the caller's drive, remoteItem the item itself. */
    private JsonObject sharedItem(Item item) {
        try {
            JsonObject remote = resource(item);
            JsonObject entry = remote.deepCopy();
            entry.remove("parentReference");
            entry.add("remoteItem", remote);
            return entry;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject permission(String id, String[] grant) {
        JsonObject permission = new JsonObject();
        permission.addProperty("id", id);
        permission.add("roles", strings(grant[1]));
        permission.add("grantedToV2", user(grant[0]));
        JsonObject invitation = new JsonObject();
        invitation.addProperty("email", grant[0]);
        permission.add("invitation", invitation);
        return permission;
    }

    private static String role(JsonObject request) throws ApiError {
        String role = request.has("roles") && request.getAsJsonArray("roles").size() == 1 ? request.getAsJsonArray("roles").get(0).getAsString() : "";
        if (!role.equals("read") && !role.equals("write")) {
            throw new ApiError(400, "invalidRequest", "roles must be [\"read\"] or [\"write\"].");
        }
        return role;
    }

    /** A name OneDrive takes: not empty, no path separators or characters it forbids. */
    private static String name(String name) throws ApiError {
        if (name.isBlank() || name.equals(".") || name.equals("..") || name.matches(".*[\\\\/:*?\"<>|].*")) {
            throw new ApiError(400, "invalidRequest", "Invalid name: " + name);
        }
        return name;
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        return children == null ? file.length() : Arrays.stream(children).mapToLong(OneDriveServer::size).sum();
    }

    // ---- HTTP

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String text) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        reply(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
