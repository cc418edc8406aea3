package unnamed;

import digit.apimanagement.entity.NextcloudAccess;
import digit.apimanagement.entity.NextcloudToken;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.jackrabbit.webdav.property.DavProperty;
import org.apache.jackrabbit.webdav.property.DavPropertyName;
import org.apache.jackrabbit.webdav.property.DavPropertySet;

/**
 * Nextcloud addresses and credentials, all taken from the stored access token
 * "server@@@loginName@@@appPassword" (NextcloudToken.toString()).
 */
public class BaseSettings {

    /**
     * The app password is the last part, so it may itself contain "@@@".
     */
    public static NextcloudToken parseToken(String accessToken) {
        String[] parts = accessToken.split("@@@", 3);
        NextcloudToken token = new NextcloudToken();
        token.setServer(parts[0]);
        token.setLoginName(parts[1]);
        token.setAppPassword(parts[2]);
        return token;
    }

    /**
     * The WebDAV folder of the user's files, ending in "/". Drive ids are paths below it.
     */
    public static String getRootPath(NextcloudToken token) {
        return "/remote.php/dav/files/" + token.getLoginName() + "/";
    }

    /**
     * The server URL followed by path. Ids from PROPFIND replies come percent-encoded while new
     * names come plain, so the path is decoded first and encoded once ('+' stays a plus sign).
     */
    public static String buildHref(NextcloudToken token, String path) {
        try {
            String decoded = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            return token.getServer().replaceAll("/+$", "") + new URI(null, null, decoded, null).toASCIIString();
        } catch (UnsupportedEncodingException | URISyntaxException e) {
            throw new IllegalArgumentException("Invalid Nextcloud path " + path, e);
        }
    }

    /**
     * HTTP Basic with the login name and the app password.
     */
    public static String getAuthorizationHeader(NextcloudToken token) {
        String credentials = token.getLoginName() + ":" + token.getAppPassword();
        return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    }

    public static void authenticate(HttpMethod method, NextcloudToken token) {
        method.setRequestHeader("Authorization", getAuthorizationHeader(token));
    }

    /**
     * The text of a property; null when the reply lacks it or it is empty (a file's resourcetype).
     */
    public static String getPropertyValue(DavPropertySet properties, DavPropertyName name) {
        DavProperty property = properties.get(name);
        if (property == null || property.getValue() == null) {
            return null;
        }
        return property.getValue().toString();
    }

    /**
     * The OCS share permissions for "write" (read and update) or "read".
     */
    public static String toPermissions(String access) {
        int permissions = NextcloudAccess.READ_PERMISSION_FLAG.value;
        if ("write".equals(access)) {
            permissions |= NextcloudAccess.UPDATE_PERMISSION_FLAG.value;
        }
        return String.valueOf(permissions);
    }
}
