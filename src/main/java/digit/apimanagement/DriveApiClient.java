/*
 * Talks to the Google Drive REST API to list, download, upload, rename, move and trash files and
 * to read and change sharing permissions, each call authorized by a bearer access token given as a
 * string or a Token. JSON replies are read with HttpHelper.readJsonObject and turned into
 * DriveFileEntity or permission objects by the mappers held in the superclass. Three transports
 * are used: synchronous OkHttp calls for the PATCH uploads, HttpHelper for the simple GET, POST,
 * PATCH and DELETE calls, and a hand-written multipart POST over HttpURLConnection for new files.
 * Every method reaches the config field, directly or through downloadFile, so it must be assigned
 * before any call or a NullPointerException follows.
 */
package digit.apimanagement;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ErrorReporter;
import unnamed.HttpHelper;
import unnamed.ResponseWriter;
import unnamed.DriveFileApiClient;
import unnamed.ErrorUtil;
import unnamed.OneDriveItemClient;
import unnamed.EntityDeserializer;
import unnamed.DeferredValue;
import unnamed.SecurityUtils;
import unnamed.ContactRefreshTask;
import unnamed.CompatHelper;
import unnamed.DriveFilter;
import unnamed.MediaTypedBody;
import unnamed.TextUtil;

/**
 * Google Drive API client implementation.
 */
public final class DriveApiClient extends DriveFileApiClient {
    /**
     * Shared by every method below: some read its graphClient and others dereference it through
     * config.getClass(), so it has to be set after construction and before the first call.
     */
    public OneDriveItemClient config;

    public DriveApiClient(EntityDeserializer entityMapper, EntityDeserializer entityDeserializer, EntityDeserializer entityParser, HttpHelper httpHelper) {
        super(entityMapper, entityDeserializer, entityParser, httpHelper);
    }

    @Override
    public DriveFileEntity updateFileContent(String uploadUrl, ResponseWriter writerWriteChunchWithNameHolder, String fileTitle, DriveFileEntity driveFileEntity) throws IOException {
        // The entity's id becomes the path segment of the upload URL, so an entity without an id
        // produces a URL ending in "null".
        String fileId = driveFileEntity.getId();
        driveFileEntity.getParentReferenceDriveId();
        HttpHelper httpHelper = this.config.graphClient;
        // uploadType=multipart tells Drive that the body carries a JSON metadata part followed by
        // the file content part.
        String url = SecurityUtils.concatThreeStrings("https://www.googleapis.com/upload/drive/v3/files/", fileId, "?uploadType=multipart");
        OkHttpClient client = new OkHttpClient();
        client.setProtocols(Util.immutableList(new Protocol[]{Protocol.HTTP_1_1}));
        // The file part wraps the writer with an octet-stream type, so the content is written
        // while the request is sent.
        MediaTypedBody fileBody = new MediaTypedBody(MediaType.parse("application/octet-stream"), writerWriteChunchWithNameHolder);
        MultipartBuilder multipart = new MultipartBuilder();
        MediaType formType = MultipartBuilder.FORM;
        DriveFileEntity updated = null;
        // With OkHttp's FORM constant, multipart/form-data, both checks pass; if the error helpers
        // in the other branches return normally, the method returns null.
        if (formType != null) {
            if (formType.type().equals("multipart")) {
                multipart.type(formType);
                Headers metadataHeaders = Headers.of("Content-Disposition", "form-data; name=\"metadata\"");
                MediaType jsonType = MediaType.parse("application/json; charset=UTF-8");
                // Gson quotes and escapes the title, so a title a"b yields {"name":"a\"b"} and a
                // null title yields {"name":null}.
                String metadata = "{\"name\":" + new Gson().toJson(fileTitle) + "}";
                Charset charset = Util.UTF_8;
                // This resolves the encoding the way OkHttp's string bodies do: use the declared
                // charset, otherwise append "; charset=utf-8" and encode as UTF-8; this type
                // declares UTF-8, so the type stays unchanged and UTF-8 is used.
                if (jsonType != null) {
                    String charsetName = jsonType.charset() != null ? jsonType.charset().name() : null;
                    Charset declaredCharset;
                    if (charsetName != null) {
                        declaredCharset = Charset.forName(charsetName);
                    } else {
                        declaredCharset = null;
                    }
                    if (declaredCharset == null) {
                        jsonType = MediaType.parse(jsonType + "; charset=utf-8");
                    } else {
                        charset = declaredCharset;
                    }
                }
                byte[] bytes = metadata.getBytes(charset);
                int length = bytes.length;
                // Offset 0 and count equal to the array length, so this check always passes.
                Util.checkOffsetAndCount(bytes.length, 0L, length);
                // Drive's multipart upload reads the metadata part before the media part, so the
                // metadata must be added first.
                multipart.addPart(metadataHeaders, RequestBody.create(jsonType, bytes, 0, length));
                multipart.addPart(Headers.of("Content-Disposition", "form-data; name=\"file\""), fileBody);
                RequestBody requestBody = multipart.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                // The uploadUrl argument is the value sent as the bearer access token, not the
                // request URL.
                String authorization = TextUtil.concat("Bearer ", uploadUrl);
                requestBuilder.addHeader("Authorization", authorization);
                requestBuilder.method("PATCH", requestBody);
                Request request = requestBuilder.build();
                // execute blocks until the response arrives, and the body is parsed whatever the
                // status code.
                InputStream stream = client.newCall(request).execute().body().byteStream();
                jsonParser.getClass();
                JsonObject jsonObject = HttpHelper.readJsonObject(stream);
                updated = (DriveFileEntity) this.entityMapper.toModel(jsonObject);
            } else {
                ErrorUtil.reject(formType, "multipart != ");
            }
        } else {
            ErrorReporter.fail("type == null");
        }
        return updated;
    }

    @Override
    public DriveFileEntity updateFile(
            String fileUrl,
            ResponseWriter requestWriter,
            String additionalData,
            String accessToken
                                     ) throws IOException {
        HttpHelper httpHelper = this.config.graphClient;
        // additionalData supplies the file id; fields=* asks Drive to return every file field in
        // the reply.
        String url = SecurityUtils.concatThreeStrings("https://www.googleapis.com/upload/drive/v3/files/", additionalData, "?fields=*");
        // The JSON body comes from requestWriter, and fileUrl below is the bearer token.
        MediaTypedBody body = new MediaTypedBody(MediaType.parse("application/json"), requestWriter);
        OkHttpClient client = new OkHttpClient();
        client.setProtocols(Util.immutableList(new Protocol[]{Protocol.HTTP_1_1}));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        String authorization = TextUtil.concat("Bearer ", fileUrl);
        requestBuilder.addHeader("Authorization", authorization);
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.method("PATCH", body);
        Request request = requestBuilder.build();
        InputStream stream = client.newCall(request).execute().body().byteStream();
        jsonParser.getClass();
        JsonObject jsonObject = HttpHelper.readJsonObject(stream);
        return (DriveFileEntity) this.entityMapper.toModel(jsonObject);
    }

    @Override
    public boolean moveFile(DriveFileEntity driveFileEntity, String newParentId, String oldParentId) throws IOException {
        HttpHelper httpHelper = this.config.graphClient;
        // The move is expressed in query parameters: newParentId is added and the entity's stored
        // parentId is removed, so that field has to be current.
        String url = "https://www.googleapis.com/drive/v3/files/" + driveFileEntity.id + "?addParents=" + newParentId + "&removeParents="
                + driveFileEntity.parentId;
        // The body is empty because the query carries the change; oldParentId sits in the slot
        // where the other PATCH callers pass the access token.
        int statusCode = HttpHelper.sendPatchJson(new byte[0], url, oldParentId).code();
        // Any 2xx status counts as success, for example 204 gives true and 304 gives false, unlike
        // the other PATCH methods, which accept only 200.
        return statusCode >= 200 && statusCode < 300;
    }

    @Override
    public boolean deleteFile(String oldParentId, String parentId) throws IOException {
        config.getClass();
        // Patching trashed to true moves the file to Drive's trash instead of deleting it for
        // good.
        String jsonContent = CompatHelper.toJsonMap(new Object[]{"trashed"}, new Object[]{Boolean.TRUE});
        // parentId is the id of the file being trashed, and oldParentId is sent as the access
        // token.
        String url = TextUtil.concat("https://www.googleapis.com/drive/v3/files/", parentId);
        return HttpHelper.sendPatchJson(jsonContent.getBytes(), url, oldParentId).code() == 200;
    }

    @Override
    public boolean isUpdated(String accessToken, DriveFileEntity driveFileEntity, String permissionId, Boolean value) throws IOException {
        // Reads the file's whole permission list first, because the PATCH needs a permission id.
        List<FilePermissionEntity> filePermissionList = listPermissions(accessToken, driveFileEntity);
        // Keeps the first permission accepted by a DriveFilter built from permissionId.
        FilePermissionEntity filePermission = filePermissionList.stream().
                filter(new DriveFilter(permissionId, 4)).
                findFirst().orElse(null);
        // When nothing matches, the id is null and the URL ends in "/permissions/null".
        String filePermissionId = filePermission != null ? filePermission.getId() : null;
        config.getClass();
        // true gives the role "writer" and false gives "reader"; a null value throws
        // NullPointerException on unboxing.
        String content = CompatHelper.toJsonMap(new Object[]{"role"}, new Object[]{value.booleanValue() ? "writer" : "reader"});
        String url = "https://www.googleapis.com/drive/v3/files/" + driveFileEntity.id + "/permissions/" + filePermissionId;
        return HttpHelper.sendPatchJson(content.getBytes(), url, accessToken).code() == 200;
    }

    @Override
    public List<FilePermissionEntity> listPermissions(String accessToken, DriveFileEntity driveFileEntity) throws IOException {
        HttpHelper httpHelper = this.config.graphClient;
        // GET with the token, no content type and no body; fields=permissions limits the reply to
        // the permissions array.
        InputStream inputStream = HttpHelper.openAuthorizedConnection("GET",
                TextUtil.appendAll(new StringBuilder("https://www.googleapis.com/drive/v3/files/"), driveFileEntity.id,
                "/permissions?fields=permissions"), accessToken, null, null).getInputStream();
        jsonParser.getClass();
        JsonArray permissions = (JsonArray) HttpHelper.readJsonObject(inputStream).get("permissions");
        // Permission entries go through fallbackMapper rather than entityMapper, which is used for
        // file entries.
        return this.fallbackMapper.toModelList(permissions);
    }

    @Override
    public byte[] downloadFileBytes(String entityMapper, String entityDeserializer, String name, String sizeStr) throws IOException {
        // The stream is closed when the loop returns or throws; downloadFile uses the first
        // argument as the token and the second as the file id.
        try (InputStream jsonJsonObject = downloadFile(entityMapper, entityDeserializer, name, sizeStr)) {
        jsonParser.getClass();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Each read copies at most 4 bytes, so a 10-byte file takes reads of 4, 4 and 2 before the
        // -1 that ends the loop.
        byte[] buffer = new byte[4];
        while (true) {
            int read = jsonJsonObject.read(buffer, 0, 4);
            if (read != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            } else {
                byteArrayOutputStream.flush();
                return byteArrayOutputStream.toByteArray();
            }
        }
        }
    }

    @Override
    public List<DriveFileEntity> listRoot(Token token) throws IOException {
        OneDriveItemClient config = this.config;
        String string = token.getAccess_token();
        HttpHelper httpHelper = config.graphClient;
        // The query is ('root' in parents and trashed=false) or (sharedWithMe=true), so shared
        // items are returned without a trashed filter.
        InputStream inputStream = HttpHelper.openAuthorizedConnection("GET",
                "https://www.googleapis.com/drive/v3/files?q=('root'%20in%20parents%20and%20trashed%3Dfalse)%20or%20(sharedWithMe=true)&fields=*",
                string, null, null).getInputStream();
        jsonParser.getClass();
        // v3 list replies keep their entries in the "files" array.
        JsonArray files = (JsonArray) HttpHelper.readJsonObject(inputStream).get("files");
        return entityMapper.toModelList(files);
    }

    @Override
    public boolean renameFile(String accessToken, String newName, String fileId) throws IOException {
        config.getClass();
        // Only the name is patched; Gson-style JSON building leaves the file's other fields as
        // they are.
        String json = CompatHelper.toJsonMap(new Object[]{"name"}, new Object[]{newName});
        String url = TextUtil.concat("https://www.googleapis.com/drive/v3/files/", fileId);
        // Only status 200 counts as a successful rename.
        return HttpHelper.sendPatchJson(json.getBytes(), url, accessToken).code() == 200;
    }

    @Override
    public List<DriveFileEntity> listChildren(Token byteArrayOutputStream, String parentId, String intArray) throws IOException {
        OneDriveItemClient config = this.config;
        // The Token parameter named byteArrayOutputStream supplies the access token here and is
        // reused by the per-file task below.
        String accessToken = byteArrayOutputStream.getAccess_token();
        HttpHelper httpHelper = config.graphClient;
        // This call uses the v2 endpoint with q='<parentId>' in parents, and v2 replies list their
        // entries under "items" instead of "files".
        InputStream inputStream = HttpHelper.openAuthorizedConnection("GET", SecurityUtils.concatThreeStrings("https://www.googleapis.com/drive/v2/files/?q='", parentId, "'+in+parents"),
                accessToken, null, null).getInputStream();
        jsonParser.getClass();
        JsonArray items = (JsonArray) HttpHelper.readJsonObject(inputStream).get("items");
        List<DriveFileEntity> files = entityMapper.toModelList(items);
        // Each entity is handed in order to a ContactRefreshTask built with the token before the
        // same list is returned.
        files.stream().forEach(new ContactRefreshTask(3, byteArrayOutputStream));
        return files;
    }

    @Override
    public InputStream downloadFile(String entityDeserializer, String entityParser, String fileId, String id) throws IOException {
        HttpHelper httpHelper = this.config.graphClient;
        // alt=media makes Drive return the raw file content; entityDeserializer is the bearer
        // token, and the caller must close the returned stream.
        return HttpHelper.openAuthorizedConnection("GET", SecurityUtils.concatThreeStrings("https://www.googleapis.com/drive/v2/files/", entityParser, "?alt=media&source=downloadUrl"), entityDeserializer,
                null, null).getInputStream();
    }

    @Override
    public HttpURLConnection openFetchConnection(String sizeStr, ResponseWriter writerWriteChunchWithNameHolder, String fileTitle, String additionalData) throws IOException {
        HttpHelper httpHelper = this.config.graphClient;
        String fileId;
        // A null additionalData means the new file is created in the Drive root.
        if (additionalData == null) {
            fileId = "root";
        } else {
            fileId = additionalData;
        }
        // The title is escaped by Gson but the parent id is inserted as given, and the metadata
        // ends with CRLF.
        String metadata = "{\"name\":" + new Gson().toJson(fileTitle) + ", \"parents\": [\"" + fileId + "\"]}\r\n";
        StringBuilder sb = new StringBuilder();

        // Builds the multipart boundary from 32 random hex digits, each from nextInt(16) in 0 to
        // 15, so the boundary is always 32 characters long.
        Random random = new Random();
        int boundaryLength = 32;
        for (int i = 0; i < boundaryLength; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        String boundary = sb.toString();
        HttpURLConnection urlConnection =
                (HttpURLConnection) new URL("https://www.googleapis.com/upload/drive/v3/files?uploadType=multipart&fields=*").openConnection();
        // Chunked mode with 0 uses the default chunk size, so the body can be streamed without
        // knowing its length in advance.
        urlConnection.setChunkedStreamingMode(0);
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoOutput(true);
        // sizeStr is the value sent as the bearer token.
        urlConnection.setRequestProperty("Authorization", "Bearer " + sizeStr);
        urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Opening the output stream connects, so the method and every header must already be set
        // at this point.
        DataOutputStream request = new DataOutputStream(urlConnection.getOutputStream());
        // Layout: boundary, JSON metadata part, boundary, content part, then the closing boundary
        // with a trailing "--"; Drive expects the metadata part first.
        request.writeBytes("--" + boundary + "\r\n");
        request.writeBytes("Content-Disposition: form-data; name=\"\"; filename=\"\"\r\n");
        request.writeBytes("Content-Type: application/json\r\n\r\n");
        request.write(metadata.getBytes(StandardCharsets.UTF_8));
        request.writeBytes("\r\n");
        request.writeBytes("--" + boundary + "\r\n");
        request.writeBytes("Content-Disposition: form-data; name=\"\"; filename=\"\"\r\n");
        request.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
        // The writer streams the file content straight into the request body.
        writerWriteChunchWithNameHolder.writeTo(request);
        request.writeBytes("\r\n");
        request.writeBytes("--" + boundary + "--\r\n");
        request.flush();
        // Closing the stream ends the request body; the response is not read here and is taken
        // from the returned connection.
        request.close();
        return urlConnection;
    }

    @Override
    public HttpURLConnection openPlainConnection(String url, String folderName, String parentId) throws IOException {
        config.getClass();
        // The folder MIME type makes Drive create a folder; parents is sent as a one-element array
        // holding parentId.
        String jsonString = CompatHelper.toJsonMap(new Object[]{"name", "parents", "mimeType"},
                new Object[]{folderName, new String[]{parentId}, "application/vnd.google-apps.folder"});
        // The url parameter goes in the token slot, and the JSON goes in the fifth argument, which
        // the GET calls leave null.
        return HttpHelper.openAuthorizedConnection("POST", "https://www.googleapis.com/drive/v3/files?fields=*", url, "application/json", new DeferredValue(jsonString, 7));
    }

    @Override
    public HttpURLConnection openDeleteConnection(DriveFileEntity driveFileEntity, String fileId, String entityMapper) throws IOException {
        HttpHelper httpHelper = this.config.graphClient;
        // Removes one permission, not the file: the path is files/<id>/permissions/<entityMapper>,
        // and fileId is the token.
        return HttpHelper.openAuthorizedConnection("DELETE", SecurityUtils.concatThreeStrings("https://www.googleapis.com/drive/v3/files/", driveFileEntity.getId(), "/permissions/") + entityMapper, fileId, null, null);
    }

    @Override
    public HttpURLConnection openUpdateConnection(String url, DriveFileEntity driveFileEntity, String userName, boolean userEmailValidator) throws IOException {
        config.getClass();
        // Grants a user role, "writer" when userEmailValidator is true and "reader" otherwise;
        // sendNotificationEmail is sent as the string "true".
        String contentBody = CompatHelper.toJsonMap(new Object[]{"role", "type", "emailAddress", "sendNotificationEmail"},
                new Object[]{userEmailValidator ? "writer" : "reader", "user", userName, "true"});
        return HttpHelper.openAuthorizedConnection("POST", SecurityUtils.concatThreeStrings("https://www.googleapis.com/drive/v3/files/", driveFileEntity.getId(), "/permissions"), url, "application/json", new DeferredValue(contentBody, 6));
    }
}
