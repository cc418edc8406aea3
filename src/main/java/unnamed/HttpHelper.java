/*
 * Gathers static HTTP helpers and several callback implementations whose behavior is picked by the
 * kind value given at construction. The static methods each open a request and hand back the live
 * connection or response: bearer-token requests with a streamed body, a form-encoded GET, a JSON
 * PATCH through OkHttp, and a JSON request with short timeouts. readJsonObject then turns a
 * response stream into a Gson object. Nothing here disconnects or closes what it returns, so
 * callers read and release it. The instance callbacks share no state except kind, which chooses
 * between message digests and signatures and silences profile logging when it is 11.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavViewModelStoreProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.ILoggerFactory;

public class HttpHelper
implements CipherProvider,
ProfileInstallCallback,
AccountClient,
TextFilter,
ResponseConverter,
NameCallback {
    public static HttpHelper instance;
    // Selects which behaviour the shared callbacks below use.
    public final int kind;

    public HttpHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Sets every header and timeout before touching the output stream, because HttpURLConnection
     * connects on getOutputStream and rejects header changes after that. The body, if given, is
     * fully written and flushed before returning; the response is left for the caller to read.
     */
    public static HttpURLConnection openAuthorizedConnection(String method, String url, String token, String contentType, ResponseWriter body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method.toUpperCase());
        connection.setRequestProperty("Authorization", "Bearer " + token);
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        // Waits up to 90 seconds to connect; a read timeout of 0 means reads never time out, so a
        // slow transfer is never cut off by a timer.
        connection.setConnectTimeout(90000);
        connection.setReadTimeout(0);
        connection.setRequestProperty("User-Agent", "SampleClient/0.9 Android");
        connection.setDoInput(true);
        // Only bodies for POST, PUT or PATCH are sent in 8192-byte chunks, so the length need not
        // be known up front and the body is not buffered whole in memory.
        if (body != null && (method.equalsIgnoreCase("POST") || method.equalsIgnoreCase("PUT") || method.equalsIgnoreCase("PATCH"))) {
            connection.setDoOutput(true);
            connection.setChunkedStreamingMode(8192);
        }
        if (body != null) {
            OutputStream outputStream = connection.getOutputStream();
            body.writeTo(outputStream);
            outputStream.flush();
        }
        return connection;
    }

    /**
     * The name MicrosoftDriveService uses for openAuthorizedConnection.
     */
    public static HttpURLConnection openConnection(String method, String url, String token, String contentType, ResponseWriter body) throws IOException {
        return openAuthorizedConnection(method, url, token, contentType, body);
    }

    /**
     * Encodes each entry as key=value& with only the value URL-encoded, so keys must already be
     * URL-safe; an entry q to "a b" becomes q=a+b&. Entry order follows HashMap iteration and is
     * not fixed.
     */
    public static HttpURLConnection openFormGetConnection(String url, HashMap<String, String> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (params != null) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                builder.append("&");
            }
            String form = builder.toString();
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Calling getResponseCode here sends the request and waits for the reply status, so the
        // returned connection has already been answered.
        System.out.println("ResponseCode: " + connection.getResponseCode());
        return connection;
    }

    /**
     * Sends the whole byte array as a JSON PATCH with a bearer token and blocks until the response
     * arrives; the caller must close the returned response body.
     */
    public static Response sendPatchJson(byte[] body, String url, String token) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // Limits the client to HTTP/1.1, so HTTP/2 is never negotiated for this call.
        client.setProtocols(Util.immutableList(new Protocol[]{Protocol.HTTP_1_1}));
        MediaType contentType = MediaType.parse("application/json");
        int length = body.length;
        // Checks that offset 0 and the full length fall within the array before the request body
        // is built from it.
        Util.checkOffsetAndCount(body.length, 0L, length);
        RequestBody requestBody = RequestBody.create(contentType, body, 0, length);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        String authorization = StringHelper.concat("Bearer ", token);
        builder.addHeader("Authorization", authorization);
        builder.addHeader("Content-Type", "application/json");
        builder.method("PATCH", requestBody);
        Request request = builder.build();
        return client.newCall(request).execute();
    }

    public static NavBackStackEntry createNavigationSession(Context context, NavDestination destination, Bundle bundle, Lifecycle.State state, NavViewModelStoreProvider viewModelStoreHolder) {
        // A fresh random UUID gives each back-stack entry its own id, even for the same
        // destination and arguments.
        String id = UUID.randomUUID().toString();
        return NavBackStackEntry.Companion.create(context, destination, bundle, state, viewModelStoreHolder, id, null);
    }

    /**
     * Builds a path holding one straight segment from the start point to the end point.
     */
    public static Path buildLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    private final void reset() {
    }

    private final void notifyResult(int code, Object data) {
    }

    /**
     * Reads lines with the platform default charset until end of stream, joins them without line
     * breaks, and parses once at the end. Input that is not a single JSON object makes
     * getAsJsonObject throw; the stream is not closed here.
     */
    public static JsonObject readJsonObject(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        do {
            String line;
            if ((line = bufferedReader.readLine()) == null) {
                return JsonParser.parseString(stringBuilder.toString()).getAsJsonObject();
            }
            stringBuilder.append(line);
        } while (true);
    }

    @Override
    public void forMainActivity(String name) {
    }

    @Override
    public Object getCipher(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // Kind 0 returns a MessageDigest and any other kind a Signature for the same algorithm
        // name; a null provider lets the JCA pick an installed provider that supports it. For
        // example kind 0 with SHA-256 and no provider yields a SHA-256 digest.
        switch (this.kind) {
            case 0:
                return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
            default:
                return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
        }
    }

    @Override
    public void logProfileDiagnostic() {
        // Kind 11 stays silent; every other kind logs the compressed-profile diagnostic at debug
        // level.
        switch (this.kind) {
            case 11:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    @Override
    public void logResultCode(int code, Object data) {
        // Kind 11 logs nothing. Other kinds map the code to its name; codes other than 1 to 8, 10
        // and 11, such as 9, log an empty message.
        switch (this.kind) {
            case 11:
                break;
            default: {
                String message;
                switch (code) {
                    case 1:
                        message = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        message = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        message = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        message = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        message = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        message = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        message = "";
                        break;
                }
                // Codes 6, 7 and 8 are failures logged as errors with data cast to Throwable, so
                // callers must pass a Throwable or null for them; code 7 with an IOException logs
                // RESULT_IO_EXCEPTION with its stack trace. Other codes log at debug level and
                // ignore data.
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", message);
                    break;
                }
                Log.e("ProfileInstaller", message, (Throwable) data);
                break;
            }
        }
    }

    public float getScaleFactor(float x, float y) {
        return 1.0f;
    }

    /**
     * For GET, the first body element, if present and non-empty, is decoded as UTF-8 and appended
     * as one URL-encoded path segment; other methods use url as given and write body[0] as the
     * request body. With url ending in /users and body "a b", the GET target ends in /users/a%20b.
     */
    public HttpURLConnection requestJson(String method, String url, byte[] ... body) throws IOException {
        URL target = method.equals("GET") ? null : new URL(url);
        if (method.equals("GET")) {
            StringBuilder stringBuilder = new StringBuilder(url);
            if (body.length > 0 && body[0].length > 0) {
                Charset charset = StandardCharsets.UTF_8;
                String param = new String(body[0], charset);
                if (!param.isEmpty()) {
                    stringBuilder.append("/");
                    // URLEncoder turns spaces into '+', which a path keeps literally, so they are
                    // rewritten as %20; a real '+' was already encoded as %2B and is unaffected.
                    stringBuilder.append(URLEncoder.encode(param, charset.name()).replace("+", "%20"));
                }
                target = new URL(stringBuilder.toString());
            } else {
                target = new URL(url);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setRequestMethod(method.toUpperCase());
        // Both connecting and reading give up after 5 seconds, far tighter than
        // openAuthorizedConnection.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestProperty("Content-Type", "application/json");
        if (!method.equalsIgnoreCase("GET")) {
            if (method.equalsIgnoreCase("POST") || method.equalsIgnoreCase("PUT") || method.equalsIgnoreCase("PATCH")) {
                connection.setDoOutput(true);
            }
            // Only body[0] is written; extra varargs are ignored, and with none no body is sent.
            if (body.length != 0) {
                connection.getOutputStream().write(body[0]);
            }
        }
        return connection;
    }

    public boolean isEmptyText(CharSequence charSequence) {
        return false;
    }
}
