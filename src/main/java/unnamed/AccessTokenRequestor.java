package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import digit.apimanagement.Token;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gets drive tokens from a provider's OAuth token endpoint (getUrl): a token for the authorization
 * code a sign-in returned, and new tokens for a refresh token. The token gets the provider name
 * (getName) and the account e-mail found in its OpenID id_token, which is also its account id.
 */
public abstract class AccessTokenRequestor implements UrlConnectionFactory {

    private static final String TAG = AccessTokenRequestor.class.getName();

    /**
     * The OAuth client id of the app at the provider; null when there is none.
     */
    public final String clientId;

    protected AccessTokenRequestor(String clientId) {
        this.clientId = clientId;
    }

    /**
     * The scopes a sign-in asks for when the caller names none.
     */
    public abstract String getScope();

    /**
     * Adds the fields the provider needs besides the client id (a client secret, the scopes).
     */
    protected void addFields(Map<String, String> form) {
    }

    @Override
    public HttpURLConnection openConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * Exchanges the authorization code; redirectUri must be the one the sign-in page was given.
     */
    public Token requestToken(String code, String redirectUri) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("grant_type", "authorization_code");
        form.put("code", code);
        form.put("redirect_uri", redirectUri);
        return post(form);
    }

    /**
     * The returned token may come without a refresh token or id_token: the caller keeps those of
     * the token it renews.
     */
    public Token refreshToken(String refreshToken) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("grant_type", "refresh_token");
        form.put("refresh_token", refreshToken);
        return post(form);
    }

    private Token post(Map<String, String> form) throws IOException {
        form.put("client_id", clientId);
        addFields(form);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = openConnection(getUrl());
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Accept", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status != 200) {
            throw new IOException("Token request to " + getUrl() + " failed (" + status + "): " + CertificateApiClient.readResponseBody(connection));
        }
        JsonObject reply = HttpHelper.readJsonObject(connection.getInputStream());
        Token token = new Gson().fromJson(reply, Token.class);
        // expires_in is relative: setting it again computes expires_at from now.
        token.setExpires_in(token.getExpires_in());
        token.setProvider(getName());
        if (token.getId_token() != null) {
            String email = readEmail(token.getId_token());
            token.setEmail(email);
            token.setAccount_id(email);
        }
        return token;
    }

    /**
     * The e-mail claim of an OpenID id_token (a JWT), or preferred_username when the provider
     * gives no e-mail; null when the token cannot be read.
     */
    public static String readEmail(String idToken) {
        try {
            String[] parts = idToken.split("\\.");
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.has("email")) {
                return claims.get("email").getAsString();
            }
            return claims.has("preferred_username") ? claims.get("preferred_username").getAsString() : null;
        } catch (RuntimeException e) {
            Log.w(TAG, "Unreadable id_token", e);
            return null;
        }
    }
}
