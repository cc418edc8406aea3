/*
 * Implements the drive file API against a Nextcloud server over two channels. WebDAV methods from
 * Jackrabbit on Commons HttpClient handle listing, content, move, rename, delete and folder
 * creation, while OCS share endpoints reached through openApiConnection handle permissions.
 * Operations first turn the string token into a NextcloudToken, then build a DAV href or OCS URL
 * from it and authenticate the request. Writes and folder creation end by re-reading the entity
 * with a depth-0 getEntityInfo, so the returned id is its server href. getEntityInfo itself calls
 * listPermissions and merges shares into each listed entity, so a listing fails if the share
 * lookup fails.
 */
package unnamed;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.FilePermissionEntity;
import digit.apimanagement.HttpMethod;
import digit.apimanagement.Token;
import digit.apimanagement.entity.NextcloudToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.io.IOUtils;
import org.apache.jackrabbit.webdav.DavException;
import org.apache.jackrabbit.webdav.MultiStatus;
import org.apache.jackrabbit.webdav.MultiStatusResponse;
import org.apache.jackrabbit.webdav.client.methods.DavMethodBase;
import org.apache.jackrabbit.webdav.client.methods.MkColMethod;
import org.apache.jackrabbit.webdav.client.methods.MoveMethod;
import org.apache.jackrabbit.webdav.client.methods.PropFindMethod;
import org.apache.jackrabbit.webdav.client.methods.PutMethod;
import org.apache.jackrabbit.webdav.property.DavPropertyName;
import org.apache.jackrabbit.webdav.property.DavPropertyNameSet;
import org.apache.jackrabbit.webdav.property.DavPropertySet;
import org.apache.jackrabbit.webdav.xml.Namespace;
import org.xmlpull.v1.XmlPullParserException;

public final class NextcloudDriveRequestor implements DriveFileApi {

	/**
	 * Directory where uploadContent creates its per-upload temporary file, which it deletes before
	 * returning.
	 */
	public final File tempDirectory;

	public NextcloudDriveRequestor(File tempDirectory) {
		this.tempDirectory = tempDirectory;
	}

	// ---- Interface ---- //
	@Override
	public List listRoot(Token token) throws Exception {
		// The null parent reaches getEntityInfo, which substitutes the token's root path, so the
		// root listing is a depth-1 PROPFIND of that path.
		return (List) this.listChildren(token, null, null);
	}

	@Override
	public List listChildren(Token token, String parentId, String temporaryReference) throws Exception {
		// Depth-1 listing: the PROPFIND answers with the folder and its children, and
		// recursive=true keeps only the children, dropping the entry whose decoded, slash-trimmed,
		// lower-cased href equals the parent.
		return this.getEntityInfo(token.getAccess_token(), parentId, true);
	}

	@Override
	public List listPermissions(String token, DriveFileEntity e) throws IOException, XmlPullParserException {

		NextcloudToken nextcloudToken = BaseSettings.parseToken(token);
		// Builds the share query path relative to the user's DAV root. For example, id
		// "/remote.php/dav/files/user/Docs/a+b.txt" has '+' turned into %2B so the literal plus
		// survives URL-decoding. The login-name prefix is then stripped case-insensitively, with
		// Pattern.quote making the name literal, which leaves "/Docs/a+b.txt"; that result is
		// form-encoded into the query. A null id becomes "/". Folders also add subfiles=true so
		// the shares of their contents are returned.
		String url = "/ocs/v2.php/apps/files_sharing/api/v1/shares?"
				+(e.isFolder() ? "subfiles=true&" : "")
				+"path="+URLEncoder.encode(e.getId() != null ? URLDecoder.decode(e.getId().replace("+", "%2B"), "UTF-8").replaceAll("(?i)^/remote.php/dav/files/" + Pattern.quote(nextcloudToken.getLoginName()), "") : "/", "UTF-8");
		HttpURLConnection conn = this.openApiConnection(HttpMethod.GET, token, url, null);
		// getResponseCode sends the request, but its value is not checked, so an error status
		// surfaces as the IOException that getInputStream throws for 4xx and 5xx responses.
		conn.getResponseCode();

		String answer = new String(IOUtils.toByteArray(conn.getInputStream()));
		ArrayList list = ViewDragCallback.parsePermissions(answer, token);
		// add the shares shared with the user
		if (BaseSettings.getRootPath(nextcloudToken).equals(e.getId())) {
			BaseSettings.parseToken(token);

			HttpURLConnection connection = this.openApiConnection(HttpMethod.GET, token, "/ocs/v2.php/apps/files_sharing/api/v1/shares?shared_with_me=true", null);
			connection.getResponseCode();

			String answer2 = new String(IOUtils.toByteArray(connection.getInputStream()));
			ArrayList shares = ViewDragCallback.parsePermissions(answer2, token);
			list.addAll(shares);
		}

		return list;
	}

	@Override
	public DriveFileEntity upload(String accessToken, ResponseWriter responseWriter, String filePath, String parentId) throws Exception {
		NextcloudToken token = BaseSettings.parseToken(accessToken);
		String path;
		// A null or "root" parent anchors the file under the token's root path; otherwise parentId
		// itself is the parent path. Either way the parent and filePath are joined with one '/'
		// after trimSlashes, behind a leading '/'.
		if (parentId == null || parentId.equals("root")) {
			path = "/" + ViewDragCallback.trimSlashes(BaseSettings.getRootPath(token)) + "/" + ViewDragCallback.trimSlashes(filePath);
		} else {
			path = "/" + ViewDragCallback.trimSlashes(parentId) + "/" + ViewDragCallback.trimSlashes(filePath);
		}
		String hrefUrl = BaseSettings.buildHref(token, path);
		int result = uploadContent(token, hrefUrl, path, responseWriter);
		// Only 201 (created) and 204 (replaced) count as success. The entity is then re-read at
		// depth 0, and findFirst().get() throws NoSuchElementException if no entry matches the
		// path.
		if (result == 201 || result == 204) {
			ArrayList list = this.getEntityInfo(accessToken, path, false);
			return (DriveFileEntity) list.stream().findFirst().get();
		} else throw new Exception("Error in file upload (create) with code " + result);
	}

	@Override
	public DriveFileEntity updateFileContent(String accessToken, ResponseWriter responseWriter, String newName, DriveFileEntity driveFile) throws Exception {
		// The entity is fetched again after the rename, so its id is the new path; a failed
		// rename throws.
		DriveFileEntity movedDriveFile = this.updateFile(accessToken, responseWriter, driveFile.getId(), driveFile.getParentReferenceDriveId());

		// Order matters: the content is first overwritten at the old path and only then renamed,
		// so a failed rename leaves the new content under the old name.
		String oldPath = movedDriveFile.getId();
		if (!renameFile(accessToken, newName, oldPath)) throw new Exception("Error in file rename");
		// Same parent computation as renameFile. For example, "/remote.php/dav/files/user/d/" has
		// its trailing slash ignored when searching, keeps "/remote.php/dav/files/user/", and
		// appends newName.
		String newPath = oldPath.substring(0, oldPath.replaceAll("/+$", "").lastIndexOf('/') + 1) + newName;
		movedDriveFile = (DriveFileEntity) this.getEntityInfo(accessToken, newPath, false).stream().findFirst().get();

		return movedDriveFile;
	}

	@Override
	public DriveFileEntity updateFile(String accessToken, ResponseWriter responseWriter, String path, String parentId) throws Exception {
		NextcloudToken token = BaseSettings.parseToken(accessToken);
		// path serves both as the PUT target and as the path whose stored size is checked
		// afterwards.
		int result = uploadContent(token, BaseSettings.buildHref(token, path), path, responseWriter);
		if (result == 201 || result == 204) {
			// get file id
			ArrayList list = this.getEntityInfo(accessToken, path, false);
			DriveFileEntity resp = (DriveFileEntity) list.stream().findFirst().get();
			return resp;
		} else throw new Exception("Error in file upload (update) with code " + result);
	}

	/**
	 * The first PUT sends a ChainedBitSet built with -1 over a ProgressRequestBody that holds both
	 * the temporary file and the writer. createTempFile makes the file empty, so any length it has
	 * afterwards comes from that first request. The method returns the status of the last PUT it
	 * sent.
	 */
	public int uploadContent(NextcloudToken token, String hrefUrl, String fullPath, ResponseWriter responseWriter) throws IOException, DavException {
		File temporaryFile = File.createTempFile("nc-upload-", ".tmp", tempDirectory);
		try {
			ProgressRequestBody data = new ProgressRequestBody(temporaryFile, 5, responseWriter);
			ChainedBitSet entity = new ChainedBitSet(data, -1);
			PutMethod method = new PutMethod(hrefUrl);
			method.setRequestEntity(entity);
			HttpClient client = CompatHelper.createHttpClient();
			BaseSettings.authenticate(method, token);
			int result = client.executeMethod(method);
			if (result == 201 || result == 204) {
				// The retry happens only when the local copy has data and the server reports
				// exactly 0 bytes. getContentLength returns -1 when the size cannot be read, which
				// does not trigger it.
				if (temporaryFile.length() > 0 && getContentLength(token, fullPath) == 0) {
					// Server returned empty file
					System.out.println("Server returned empty file, retrying with Content-Length");

					// The second attempt re-sends the temporary file with its byte count in place
					// of -1, through a fresh method and client.
					CallbackDispatcher fileData = new CallbackDispatcher(11, temporaryFile);
					entity = new ChainedBitSet(fileData, temporaryFile.length());
					method = new PutMethod(hrefUrl);
					method.setRequestEntity(entity);
					client = CompatHelper.createHttpClient();
					BaseSettings.authenticate(method, token);
					result = client.executeMethod(method);
				}
			}

			return result;
		} finally {
			// Runs on every exit, including exceptions from executeMethod; the boolean result of
			// delete is ignored.
			temporaryFile.delete();
		}
	}

	/**
	 * Runs a depth-0 PROPFIND asking only for getcontentlength and reads the 200-status properties
	 * of the first response. It returns -1 when the request fails, no response comes back, or the
	 * property is absent. A non-numeric value makes Long.parseLong throw NumberFormatException.
	 */
	public static long getContentLength(NextcloudToken token, String fullPath) throws IOException, DavException {
		DavPropertyNameSet set = new DavPropertyNameSet();
		set.add(DavPropertyName.GETCONTENTLENGTH);

		String hrefUrl = BaseSettings.buildHref(token, fullPath);
		DavMethodBase method = new PropFindMethod(hrefUrl, set, 0);
		HttpClient client = CompatHelper.createHttpClient();
		BaseSettings.authenticate(method, token);
		client.executeMethod(method);

		if (method.succeeded()) {
			MultiStatus multiStatus = method.getResponseBodyAsMultiStatus();
			MultiStatusResponse[] responses = multiStatus.getResponses();
			if (responses.length != 0) {
				MultiStatusResponse response = responses[0];
				DavPropertySet props = response.getProperties(200);
				String resp = BaseSettings.getPropertyValue(props, DavPropertyName.GETCONTENTLENGTH);
				if (resp != null) {
					return Long.parseLong(resp);
				}
			}
		}

		return -1;
	}


	@Override
	public boolean moveFile(DriveFileEntity driveFile, String newPath, String accessToken) throws Exception {
		// newPath must name an existing folder. It is read at depth 0, and if it is not a folder
		// nothing is moved and the method returns false. The last segment of the source href is
		// appended to that folder's id to form the destination.
		DriveFileEntity resp = (DriveFileEntity) getEntityInfo(accessToken, newPath, false).stream().findFirst().get();
		if (resp.isFolder()) {
			NextcloudToken token = BaseSettings.parseToken(accessToken);
			String source = BaseSettings.buildHref(token, driveFile.getId());
			String name = source.substring(source.replaceAll("/+$", "").lastIndexOf('/') + 1);
			String destination = BaseSettings.buildHref(token, "/" + ViewDragCallback.trimSlashes(resp.getId()) + "/" + ViewDragCallback.trimSlashes(name));
			// The third argument is overwrite=false, so an existing item at the destination gives
			// a status other than 201 or 204, and the method returns false.
			MoveMethod method = new MoveMethod(source, destination, false);
			HttpClient httpClient = CompatHelper.createHttpClient();
			BaseSettings.authenticate(method, token);
			int result = httpClient.executeMethod(method);
			if (result == 201 || result == 204) return true;
		}
		return false;
	}

	@Override
	public boolean renameFile(String toke, String newName, String path) throws IOException {
		NextcloudToken token = BaseSettings.parseToken(toke);
		// Keeps the parent directory of path, e.g. "/d/f.txt" with "g.txt" becomes "/d/g.txt".
		// Returns true only if the MOVE answers 201 or 204.
		String newPath = path.substring(0, path.replaceAll("/+$", "").lastIndexOf('/') + 1) + newName;
		String source = BaseSettings.buildHref(token, path);
		String destination = BaseSettings.buildHref(token, newPath);
		// Overwrite is false here too, so renaming onto a name that already exists returns false.
		MoveMethod method = new MoveMethod(source, destination, false);
		HttpClient httpClient = CompatHelper.createHttpClient();
		BaseSettings.authenticate(method, token);
		int result = httpClient.executeMethod(method);
		return result == 201 || result == 204;
	}

	@Override
	public boolean deleteFile(String token, String path) throws IOException {
		NextcloudToken t = BaseSettings.parseToken(token);
		String definitelyApplyHref = BaseSettings.buildHref(t, path);
		DeleteMethod method = new DeleteMethod(definitelyApplyHref);
		HttpClient httpClient = CompatHelper.createHttpClient();
		BaseSettings.authenticate(method, t);
		// Returns true only for a 2xx status.
		int result = httpClient.executeMethod(method);
		return result >= 200 && result < 300;
	}

	@Override
	public boolean isDeleted(DriveFileEntity dfe, String token, String shareId) throws IOException {
		// Deletes the share with this id through OCS. Only HTTP 200 counts as deleted, and
		// getResponseCode is what sends the request.
		String path = "/ocs/v2.php/apps/files_sharing/api/v1/shares/" + shareId;
		HttpURLConnection httpConnection = this.openApiConnection(HttpMethod.DELETE, token, path, null);
		int statusCode = httpConnection.getResponseCode();
		return statusCode == 200;
	}

	@Override
	public boolean isCreated(String token, DriveFileEntity entity, String username, boolean allowWrite) throws IOException {
		NextcloudToken nextcloudToken = BaseSettings.parseToken(token);
		HashMap map = new HashMap(); // value is file path
		// The DAV prefix for the login name is stripped case-insensitively, as in listPermissions,
		// so the share path is relative to the user's files. A null id shares "/".
		map.put("path", URLDecoder.decode(entity.getId() != null ? entity.getId() : "/", "UTF-8").replaceAll("(?i)^/remote.php/dav/files/" + Pattern.quote(nextcloudToken.getLoginName()), ""));
		// Share type 0 is a user share; the target user is set below.
		map.put("shareType", "0");
		map.put("permissions", BaseSettings.toPermissions(allowWrite ? "write" : "read"));
		// The username must contain "@@@". The second field is the share target, so "a@@@b" shares
		// with "b", and a name without the separator throws ArrayIndexOutOfBoundsException.
		map.put("shareWith", username.split("@@@")[1]);
		HttpURLConnection conn = this.openApiConnection(HttpMethod.POST, token, "/ocs/v2.php/apps/files_sharing/api/v1/shares", map);
		int statusCode = conn.getResponseCode();
		return statusCode == 200 || statusCode == 201;
	}

	@Override
	public DriveFileEntity createFolder(String accessToken, String path, String folderId) throws Exception {
		System.out.println("Creating folder "+path);
		NextcloudToken token = BaseSettings.parseToken(accessToken);
		String folderPath;
		// In the root case no slash is inserted between the root path and the trimmed name, so the
		// root path must end with '/'; for example, root "/r/" and "New" give "/r/New". Otherwise
		// the same join as upload is used.
		if(folderId == null || "root".equals(folderId)) {
			folderPath = BaseSettings.getRootPath(token) + ViewDragCallback.trimSlashes(path);
		}else {
			folderPath = "/"+ViewDragCallback.trimSlashes(folderId)+"/"+ViewDragCallback.trimSlashes(path);
		}
		String hrefUrl = BaseSettings.buildHref(token, folderPath);
		DavMethodBase mkCol = new MkColMethod(hrefUrl);
		HttpClient httpClient = CompatHelper.createHttpClient();
		BaseSettings.authenticate(mkCol, token);
		int result = httpClient.executeMethod(mkCol);
		// Success is decided by the method's own succeeded check rather than a fixed status list.
		// On failure the status is embedded in the exception message.
		if (mkCol.succeeded()) {
			// get file id
			ArrayList list = this.getEntityInfo(accessToken, folderPath, false);
			DriveFileEntity resp = (DriveFileEntity) list.stream().findFirst().get();
			return resp;
		} else throw new Exception(SecurityUtils.appendNumber(result, "Method failed with code "));
	}

	@Override
	public boolean isUpdated(String token, DriveFileEntity file, String filterKey, Boolean canModify) throws IOException, XmlPullParserException {
		// The share to change is the first permission that DriveFilter(filterKey, 6) accepts. With
		// no match, or a match without an id, no request is sent and the method returns false.
		// canModify is unboxed, so null throws NullPointerException.
		List permissions = this.listPermissions(token, file);
		FilePermissionEntity permission = (FilePermissionEntity) permissions.stream().filter(new DriveFilter(filterKey, 6)).findFirst().orElse(null);
		String id = permission != null ? permission.getId() : null;
		if (id != null) {
			HashMap map = new HashMap();
			map.put("permissions", BaseSettings.toPermissions(canModify ? "write" : "read"));

			String path = "/ocs/v2.php/apps/files_sharing/api/v1/shares/" + id;
			HttpURLConnection conn = this.openApiConnection(HttpMethod.PUT, token, path, map);
			int responseCode = conn.getResponseCode();

			return responseCode == 200;
		}
		return false;
	}

	@Override
	public byte[] downloadFileBytes(String accessToken, String path, String av, String itemId) throws IOException {
		// Reads the whole file into memory; try-with-resources closes the stream afterwards.
		try (InputStream inputStream = this.downloadFile(accessToken, path, null, null)) {
			return IOUtils.toByteArray(inputStream);
		}
	}

	@Override
	public InputStream downloadFile(String token, String path, String path2, String size) throws IOException {
		NextcloudToken t = BaseSettings.parseToken(token);
		String definitelyApplyHref = BaseSettings.buildHref(t, path);
		HttpMethodBase method = new GetMethod(definitelyApplyHref);
		HttpClient httpClient = CompatHelper.createHttpClient();
		BaseSettings.authenticate(method, t);
		httpClient.executeMethod(method);
		// Returns the response body stream whatever the HTTP status, since executeMethod's result
		// is not checked.
		return method.getResponseBodyAsStream();
	}

	// ---- Dav help functions ---- //
	public ArrayList getEntityInfo(String accessToken, String path, boolean recursive) throws Exception {
		System.out.println("Get entity info " + path);
		NextcloudToken token = BaseSettings.parseToken(accessToken);
		// A null path means the token's root path. The substituted value is also what the
		// current-folder comparison and the share lookup use.
		if (path == null) {
			path = BaseSettings.getRootPath(token);
		}
		DavPropertyNameSet set = new DavPropertyNameSet();
		set.add("id", Namespace.getNamespace("http://owncloud.org/ns"));
		set.add("display-name", Namespace.getNamespace("http://owncloud.org/ns"));
		set.add(DavPropertyName.DISPLAYNAME);
		set.add(DavPropertyName.ISCOLLECTION);
		set.add(DavPropertyName.GETLASTMODIFIED);
		set.add(DavPropertyName.GETCONTENTTYPE);
		set.add(DavPropertyName.GETCONTENTLENGTH);
		set.add(DavPropertyName.RESOURCETYPE);
		String hrefUrl = BaseSettings.buildHref(token, path);
		System.out.println("hrefUrl:" + hrefUrl);
		// Depth 1 returns the target and its direct children; depth 0 returns the target alone.
		DavMethodBase davMethod = new PropFindMethod(hrefUrl, set, recursive ? 1 : 0);
		HttpClient httpClient = CompatHelper.createHttpClient();
		BaseSettings.authenticate(davMethod, token);
		int result = httpClient.executeMethod(davMethod);
		if (davMethod.succeeded()) {
			MultiStatus multiStatus = davMethod.getResponseBodyAsMultiStatus();
			MultiStatusResponse[] responses = multiStatus.getResponses();
			ArrayList list = new ArrayList();
			for (int a = 0; a < responses.length; ++a) {
				MultiStatusResponse response = responses[a];
				DavPropertySet props = response.getProperties(200);
				DriveFileEntity drive = new DriveFileEntity();
				drive.setId(response.getHref());
				drive.setName(BaseSettings.getPropertyValue(props, DavPropertyName.DISPLAYNAME));
				drive.setLastModifyingDatetime(BaseSettings.getPropertyValue(props, DavPropertyName.GETLASTMODIFIED));
				// The folder flag is true whenever a value is found for resourcetype.
				drive.setFolder(BaseSettings.getPropertyValue(props, DavPropertyName.RESOURCETYPE) != null);
				drive.setMimeType(BaseSettings.getPropertyValue(props, DavPropertyName.GETCONTENTTYPE));
				drive.setOwner(Boolean.TRUE);
				try {
					String date = BaseSettings.getPropertyValue(props, DavPropertyName.GETLASTMODIFIED);
					// English locale so day and month names parse whatever the device locale is.
					// Any failure, including a missing date that makes parse throw, leaves the
					// creation date unset and only prints a message.
					DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
					Date parsed = format.parse(date);
					drive.setCreationDate(parsed);
				} catch (Exception e) {
					System.out.println("Error while parsing date in NextcloudDriveRequestor");
				}
				drive.setSize(BaseSettings.getPropertyValue(props, DavPropertyName.GETCONTENTLENGTH));
				// A trailing slash is first passed through ParameterHelper.trimEnds.
				// lastIndexOf(47) and lastIndexOf(46) search for the characters '/' and '.', so
				// "/f/u/docs/a.txt" gets parent "/f/u/docs/" and extension "txt". An id with no
				// dot gets the whole id as its extension.
				if (drive.getId() != null) {
					String parentId = drive.getId();
					if (parentId.endsWith("/")) {
						parentId = ParameterHelper.trimEnds(parentId, 1, 0);
					}
					drive.setParentId(parentId.substring(0, parentId.lastIndexOf(47) + 1));
					drive.setExtension(drive.getId().substring(drive.getId().lastIndexOf(46) + 1));
				}
				drive.setId(response.getHref());
				boolean isCurrentFolder = ViewDragCallback.trimSlashes(URLDecoder.decode(drive.getId(), "UTF-8")).toLowerCase().equals(ViewDragCallback.trimSlashes(URLDecoder.decode(path, "UTF-8")).toLowerCase());
				if (recursive && !isCurrentFolder) {
					list.add(drive);
				} else if (!recursive && isCurrentFolder) {
					list.add(drive);
				}
			}

			// The path is wrapped in a temporary entity whose folder flag equals recursive, so a
			// directory listing also asks for the shares of its contents. The shares are mapped
			// through FunctionAdapter(6) and keyed by FunctionAdapter(7); Collectors.toMap throws
			// IllegalStateException on duplicate keys. EntityMerger then applies the map to each
			// entity in the list.
			NextcloudToken token1 = BaseSettings.parseToken(accessToken);
			DriveFileEntity drive = new DriveFileEntity();
			drive.setId(path);
			drive.setFolder(recursive);
			List shares = this.listPermissions(accessToken, drive);
			Map map = (Map) shares.stream().map(new FunctionAdapter(6)).collect(Collectors.toMap(new FunctionAdapter(7), Function.identity()));
			list.forEach(new EntityMerger(map, token1, 1));
			return list;
		} else {
			System.out.println("Dav request error: " + davMethod.toString());
			throw new Exception(SecurityUtils.appendNumber(result, "Method failed with code "));
		}
	}

	/**
	 * Builds an OCS request to the token's server, carrying the Authorization header and the
	 * OCS-APIREQUEST header that OCS endpoints require. The connection is returned before the
	 * request is sent, so the caller's getResponseCode or getInputStream sends it.
	 */
	public static HttpURLConnection openApiConnection(HttpMethod method, String token, String path, HashMap param) throws IOException {
		NextcloudToken tok = BaseSettings.parseToken(token);
		URL url = new URL(SecurityUtils.joinUrl(tok.getServer(), path));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod(method.name());
		conn.setRequestProperty("Authorization", BaseSettings.getAuthorizationHeader(tok));
		conn.setRequestProperty("OCS-APIREQUEST", "true");
		// A form body is written only for POST, PUT or PATCH with a non-null map. Values are
		// URL-encoded but keys are not, and a trailing '&' remains; for example, {path="/a b"}
		// becomes "path=%2Fa+b&". HashMap iteration leaves the parameter order unspecified.
		if (param != null && (method.equals(HttpMethod.POST) || method.equals(HttpMethod.PUT) || method.equals(HttpMethod.PATCH))) {

			StringBuilder requestParameters = new StringBuilder();
			for (Map.Entry entry : (Set<Map.Entry>) param.entrySet()) {
				requestParameters.append((String) entry.getKey()).append("=").append(URLEncoder.encode((String) entry.getValue(), "UTF-8")).append("&");
			}
			String urlParameters = requestParameters.toString();
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			os.write(urlParameters.getBytes(StandardCharsets.UTF_8));
		}
		return conn;
	}
}
