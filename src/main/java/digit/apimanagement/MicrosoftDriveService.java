package digit.apimanagement;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.CompatHelper;
import unnamed.DeferredValue;
import unnamed.DriveFileApiClient;
import unnamed.DriveFilter;
import unnamed.EntityConsumer;
import unnamed.EntityDeserializer;
import unnamed.HttpHelper;
import unnamed.JsonBuilder;
import unnamed.OneDriveItemClient;
import unnamed.ResponseWriter;
import unnamed.Strings;

/**
 * {@link DriveFileApiClient} implementation for Microsoft's GraphAPI
 */
public final class MicrosoftDriveService extends DriveFileApiClient {

    /**
     * class-specific graph client implementation
     */
    public OneDriveItemClient client;

    /**
     * Renames the item and uploads the new content into it
     *
     * @param access_token auth token
     * @param file         content to upload
     * @param name         new item name
     * @param fE           item to update
     * @return the updated item
     * @throws LSApimException if the file is larger than the upload limit
     */
    @Override
    public final DriveFileEntity updateFileContent(String access_token, ResponseWriter file, String name, DriveFileEntity fE) throws LSApimException, IOException {
        // An unparseable size stays 0, so the limit check below lets the upload through.
        int iSize = 0;
        try {
            iSize = Integer.parseInt(fE.getSize());
        } catch (Exception e) {
            System.out.println("Not able to parse file size:" + fE.getSize());
        }
        // 240,000,000 bytes, which stays well inside int range.
        if (iSize > 240 * 1000 * 1000) // max file size
        {
            throw new LSApimException();
        }


        OneDriveItemClient c = client;
        String itemId = fE.getId();
        String parentId = fE.getParentReferenceDriveId(); // THIS IS DRIVE ID

        // The rename goes first and its response is not checked; the content upload then targets
        // the same item id.
        c.renameItem(access_token, name, itemId);
        return parseEntity(c.uploadContent(access_token, file, itemId, null));
    }


    /**
     * Uploads a new file into the given parent folder
     *
     * @param access_token auth token
     * @param file         content to upload
     * @param fileName     name of the new file
     * @param parentId     parent folder id
     * @return the created item
     */
    @Override
    public final DriveFileEntity updateFile(String access_token, ResponseWriter file, String fileName, String parentId) throws IOException {
        OneDriveItemClient c = client;
        return parseEntity(c.uploadContent(access_token, file, fileName, parentId));
    }

    /**
     * Moves the file under another parent folder
     *
     * @param file         item to move
     * @param parentId     new parent folder id
     * @param access_token auth token
     * @return true on a 2xx response
     */
    @Override
    public final boolean moveFile(DriveFileEntity file, String parentId, String access_token) throws IOException {
        JsonObject middleObj = new JsonObject();
        middleObj.addProperty("id", parentId);

        JsonObject r = new JsonObject();
        r.add("parentReference", middleObj);
        String string = (new Gson()).toJson(r);

        // Only parentReference.id is sent, so the item keeps its name; any 2xx status counts as
        // moved.
        int status = HttpHelper.sendPatchJson( string.getBytes("UTF-8"), "https://graph.microsoft.com/v1.0/me/drive/items/" + file.id, access_token).code();
        if (status >= 200 && status < 300)
            return true;
        return false;

    }

    /**
     * Deletes the item
     *
     * @param access_token auth token
     * @param id           item id
     * @return true if the item was deleted
     */
    @Override
    public final boolean deleteFile(String access_token, String id) throws IOException {
        HttpURLConnection connection = HttpHelper.openConnection("DELETE", Strings.concat("https://graph.microsoft.com/v1.0/me/drive/items/", id), access_token, null, null);

        int code = connection.getResponseCode();
        // Only 204 counts as deleted; any other status, including other 2xx codes, returns false.
        if(code == 204){
            return true;
        }
        return false;
    }

    /**
     * changes "write" property of permission
     *
     * @param access_token   auth token
     * @param file
     * @param email
     * @param write          perm
     * @return ok code
     */
    @Override
    public final boolean isUpdated(String access_token, DriveFileEntity file, String email, Boolean write) throws IOException {
        // Uses the first permission the filter accepts; with no match the id is null.
        FilePermissionEntity perm = (FilePermissionEntity) listPermissions(access_token, file).stream().filter(new DriveFilter(email, 5)).findFirst().orElse(null);
        String permissionId = perm != null ? perm.getId() : null;

        String role = write ? "write" : "read";
        // Replaces the permission's roles with this single role.
        String string = JsonBuilder.build(new Object[]{"roles"}, new Object[]{new Object[]{role}});
        int status = HttpHelper.sendPatchJson(string.getBytes(), "https://graph.microsoft.com/v1.0/me/drive/items/" + file.id + "/permissions/" + permissionId, access_token).code();


        // Only 200 counts as success.
        if (status == 200) {
            return true;
        }
        return false;
    }


    /**
     * @param access_token auth token
     * @param file
     * @return array of {@link FilePermissionEntity}
     */
    @Override
    public final java.util.List listPermissions(String access_token, DriveFileEntity file) throws IOException {

        HttpURLConnection connection = HttpHelper.openConnection("GET", CompatHelper.concat("https://graph.microsoft.com/v1.0/me/drive/items/", file.id, "/permissions"), access_token, null, null);
        InputStream inputStream = connection.getInputStream();
        // Permissions are mapped with fallbackMapper, not entityMapper.
        JsonArray files = (JsonArray) HttpHelper.readJsonObject(inputStream).get("value");
        return fallbackMapper.toModelList(files);
    }


    /**
     * Downloads the file content
     *
     * @param token
     * @param file
     * @param itemId1
     * @param itemId2
     * @return file bytes
     */
    @Override
    public final byte[] downloadFileBytes(String token, String file, String itemId1, String itemId2) throws IOException {
        try (InputStream inputStream = downloadFile(token, file, itemId1, itemId2)) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Copies the whole stream into memory until read returns -1, so large files are held
        // entirely as one array.
        byte[] buffer = new byte[4];
        while (true) {
            int read = inputStream.read(buffer, 0, 4);
            if (read == -1) {
                break;
            }
            outputStream.write(buffer, 0, read);
        }
        outputStream.flush();
        return outputStream.toByteArray();
        }
    }

    /**
     * @param token
     * @return root items followed by the items shared with the user, array of {@link DriveFileEntity}
     */
    @Override
    public final java.util.List listRoot(Token token) throws IOException {

        String access_token = token.getAccess_token();

        HttpURLConnection connection = HttpHelper.openConnection("GET", "https://graph.microsoft.com/v1.0/me/drive/sharedWithMe", access_token, null, null);
        InputStream inputStream = connection.getInputStream();
        // Only this response's value array is used; no nextLink is followed for shared items.
        JsonArray files = (JsonArray) HttpHelper.readJsonObject(inputStream).get("value");


        List<DriveFileEntity> sharedItems = this.entityMapper.toModelList(files);

        // Own root children, all pages, come first and shared items are appended after them.
        List<DriveFileEntity> items = fetchItems(token, "https://graph.microsoft.com/v1.0/me/drive/root/children");
        items.addAll(sharedItems);
        return items;
    }

    /**
     * Checks access of the specified file
     *
     * @param access_token auth token
     * @param fileName
     * @param fileId
     * @return
     */
    @Override
    public final boolean renameFile(String access_token, String fileName, String fileId) throws IOException {
        OneDriveItemClient c = client;


        // The access check actually renames the item to fileName; only status 200 counts as
        // access.
        int status = c.renameItem(access_token, fileName, fileId).code();
        if (status == 200) {
            return true;
        }

        return false;

    }

    /**
     * Lists all children of the specified parent folder
     *
     * @param token
     * @param itemId1 parent folder id
     * @param itemId2 drive id, or null for the user's own drive
     * @return array of {@link DriveFileEntity}
     */
    @Override
    public final List listChildren(Token token, String itemId1, String itemId2) throws IOException {

        // A null drive id selects the signed-in user's own drive.
        if (itemId2 == null) {
            return fetchItems(token, "https://graph.microsoft.com/v1.0/me/drive/items/" + itemId1 + "/children");
        } else {
            return fetchItems(token, "https://graph.microsoft.com/v1.0/me/drives/" + itemId2 + "/items/" + itemId1 + "/children");
        }

    }

    @Override
    public final InputStream downloadFile(String token, String fileId, String remoteId, String driveId) throws IOException {
        HttpURLConnection connection;
        // Without a drive id the item is addressed by fileId; with one, remoteId is used and
        // fileId is ignored.
        if (driveId == null) {
            connection = HttpHelper.openConnection("GET", CompatHelper.concat("https://graph.microsoft.com/v1.0/me/drive/items/", fileId, "/content"), token, null, null);
        } else {
            connection = HttpHelper.openConnection("GET", "https://graph.microsoft.com/v1.0/me/drives/" + driveId + "/items/" + remoteId + "/content", token, null, null);
        }
        return connection.getInputStream();
    }

    @Override
    public final HttpURLConnection openFetchConnection(String token, ResponseWriter writer, String fileName, String parentId) throws IOException {
        // A null parent means the drive root.
        if (parentId == null) {
            parentId = "root";
        }

        // fileName is encoded as one segment of the URL path, a space as %20.
        return HttpHelper.openConnection("PUT", "https://graph.microsoft.com/v1.0/me/drive/items/" + parentId + "/children/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20") + "/content", token, "text/plain", writer);
    }

    @Override
    public final HttpURLConnection openPlainConnection(String token, String folderName, String parentId) throws IOException {
        // The empty "folder" object marks the new item as a folder, and "rename" makes Graph pick
        // a new name on a name clash instead of failing.
        String string = JsonBuilder.build(new Object[]{"name", "folder", "@microsoft.graph.conflictBehavior"}, new Object[]{folderName, new JsonObject(), "rename"});

        return HttpHelper.openConnection("POST", CompatHelper.concat("https://graph.microsoft.com/v1.0/me/drive/items/", parentId == null ? "root" : parentId, "/children"), token, "application/json", new DeferredValue(string, 8));
    }

    @Override
    public final HttpURLConnection openDeleteConnection(DriveFileEntity file, String token, String permissionId) throws IOException {
        return HttpHelper.openConnection("DELETE", "https://graph.microsoft.com/v1.0/me/drive/items/" + file.id + "/permissions/" + permissionId, token, null, null);
    }

    @Override
    public final HttpURLConnection openUpdateConnection(String accessToken, DriveFileEntity file, String email, boolean write) throws IOException {
        String recipientString = JsonBuilder.build(new String[]{"email"}, new String[]{email});
        // Round-trips through JSON so the recipient is nested as an object, not as a string.
        JsonObject recipient = (new Gson()).fromJson(recipientString, JsonObject.class);
        String roleString = write ? "write" : "read";
        Object[] keys = {"requireSignIn", "sendInvitation", "roles", "recipients", "message"};
        // Sign-in is required and an invitation is sent with this fixed message.
        String requestInput = JsonBuilder.build(keys, new Object[]{Boolean.TRUE, Boolean.TRUE, new Object[]{roleString}, new Object[]{recipient}, "Acceptez invitation"});

        return HttpHelper.openConnection("POST", CompatHelper.concat("https://graph.microsoft.com/v1.0/me/drive/items/", file.id, "/invite"), accessToken, "application/json", new DeferredValue(requestInput, 9));
    }

    /**
     * @param token  auth token
     * @param apiUrl  abstracted for drives and folder content requests
     * @return normal drive files items
     */
    public final ArrayList fetchItems(Token token, String apiUrl) throws IOException {
        ArrayList<DriveFileEntity> items = new ArrayList<>();

        String access_token = token.getAccess_token();

        HttpURLConnection connection = HttpHelper.openConnection("GET", apiUrl, access_token, null, null);

        InputStream inputStream = connection.getInputStream();
        // Fetches one page and recurses on @odata.nextLink, so call depth grows by one per page.
        JsonObject compositeObj = HttpHelper.readJsonObject(inputStream);
        //Obtain nextlink if it exists
        String nextLinkURL = null;
        if(compositeObj.get("@odata.nextLink") != null){
            // toString yields the JSON string with its quotes; removing them leaves the bare URL.
            String rawUrl = compositeObj.get("@odata.nextLink").toString();
            nextLinkURL = rawUrl.replace("\"", "");
        }



        // Contents
        JsonArray files = (JsonArray) compositeObj.get("value");
        items.addAll(entityMapper.toModelList(files));

        if(nextLinkURL != null){
            // recurse the next link
            ArrayList<DriveFileEntity> additionalItems = fetchItems(token, nextLinkURL);
            items.addAll(additionalItems);
        }


        // Each recursive call already applied the consumer to its items, so items from later pages
        // go through it more than once.
        items.stream().forEach(new EntityConsumer(1));
        return items;
    }


    public MicrosoftDriveService(EntityDeserializer entityMapper, EntityDeserializer permissionMapper, EntityDeserializer parser, HttpHelper httpHelper) {
        super(entityMapper, permissionMapper, parser, httpHelper);
    }

}
