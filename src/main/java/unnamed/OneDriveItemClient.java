/*
 * Sends Microsoft Graph drive requests with an access token. renameItem PATCHes a JSON object
 * holding only the new name, and uploadContent opens a PUT connection that writes plain text to an
 * item's content endpoint.
 */
package unnamed;

import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class OneDriveItemClient {
    public HttpHelper graphClient;

    public Response renameItem(String accessToken, String newName, String driveId) throws IOException {
        String requestBody = CompatHelper.toJsonMap(new String[]{"name"}, new String[]{newName});
        String url = StringFormatter.format("https://graph.microsoft.com/v1.0/me/drive/items//", driveId);
        return HttpHelper.sendPatchJson(requestBody.getBytes(), url, accessToken);
    }

    public HttpURLConnection uploadContent(String content, ResponseWriter mediaType, String packageName, String versionName) throws IOException {
        // A non-null versionName selects the drives/{versionName}/items/{packageName}/content
        // path; null falls back to the signed-in user's drive at
        // me/drive/items/{packageName}/content.
        return versionName != null
                ? HttpHelper.openAuthorizedConnection("PUT", "https://graph.microsoft.com/v1.0/me/drives/" + versionName + "/items/" + packageName + "/content", content, "text/plain", mediaType)
                : HttpHelper.openAuthorizedConnection("PUT", SecurityUtils.concatThreeStrings("https://graph.microsoft.com/v1.0/me/drive/items/", packageName, "/content"), content, "text/plain", mediaType);
    }
}
