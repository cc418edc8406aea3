/*
 * Calls a certificate and key HTTP service under baseUrl. Each request method opens a connection
 * through the connector, cast to HttpHelper. All but submitCsr then pass the connection to the
 * authenticator, cast to LockystarRequestAuthenticator, before reading the status. Error statuses
 * become exceptions that carry the status and a body read by readResponseBody or readStream.
 * Successful calls return either the body text or the raw status code.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyd.boskoop.auth.LockystarRequestAuthenticator;
import cyd.boskoop.models.UserProfile;
import cyd.goldenrequestor.exceptions.AccountCertificationRequiredException;
import cyd.goldenrequestor.exceptions.CsrConflictException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public final class CertificateApiClient implements AccountKey {
    public final AccountClient connector;
    public final RequestAuthenticator authenticator;
    /**
     * Paths such as "contact" are appended with no separator, so this value must end with its own
     * trailing slash.
     */
    public final String baseUrl;

    public CertificateApiClient(AccountClient connector, RequestAuthenticator authenticator, String baseUrl) {
        this.connector = connector;
        this.authenticator = authenticator;
        this.baseUrl = baseUrl;
    }

    /**
     * Returns the error stream when there is one and the normal stream otherwise, falling back to
     * the status message if neither exists. Any failure while reading is turned into its message,
     * so this never throws and always yields some text for an error report.
     */
    public static String readResponseBody(HttpURLConnection conn) {
        try {
            InputStream stream = conn.getErrorStream() != null ? conn.getErrorStream() : conn.getInputStream();
            if (stream == null) {
                return conn.getResponseMessage();
            }
            return readStream(stream);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    // reads the whole stream as text and closes it; a missing stream reads as empty
    private static String readStream(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            // Joining with "\n" normalises line endings and drops a trailing newline; the
            // try-with-resources closes the underlying stream.
            return reader.lines().collect(Collectors.joining("\n"));
        }
    }

    public final String fetchContacts() throws Exception {
        HttpURLConnection conn = ((HttpHelper) connector).requestJson("GET", baseUrl + "contact", new byte[0][]);
        System.out.println(baseUrl + "contacts");
        ((LockystarRequestAuthenticator) authenticator).authenticate(conn);
        int status = conn.getResponseCode();
        if (status >= 400) {
            String errorBody = readStream(conn.getErrorStream());
            throw new Exception(String.format("Error fetching contacts (%d): %s", status, errorBody));
        }
        String body = readStream(conn.getInputStream());
        return body;
    }

    /**
     * Checks the local profile for a certificate before any network call, so an uncertified user
     * fails fast with AccountCertificationRequiredException.
     */
    public final String fetchFileKey(String fileId) throws Exception {
        LockystarRequestAuthenticator authenticator = (LockystarRequestAuthenticator) this.authenticator;
        UserProfile profile = authenticator.userManager.getUserProfil();
        if (profile == null || !profile.hasCertificate()) {
            throw new AccountCertificationRequiredException();
        }
        HttpURLConnection conn = ((HttpHelper) connector).requestJson("GET", baseUrl + "file-key/" + fileId, new byte[0][]);
        authenticator.authenticate(conn);
        int status = conn.getResponseCode();
        // 401 and 403 are tested before the general 400-and-above branch, so rejected credentials
        // map to the certification exception instead of a generic error.
        if (status == 401 || status == 403) {
            throw new AccountCertificationRequiredException();
        }
        if (status >= 400) {
            throw new Exception(String.format("Error fetching file key (%d): %s", status, readResponseBody(conn)));
        }
        return readStream(conn.getInputStream());
    }

    /**
     * Sends the CSR as a JSON body and returns the status when it is below 400. Checked exceptions
     * raised inside, including the generic Exception for other error codes, escape through
     * sneakyThrow even though the signature does not declare them.
     */
    public final int submitCsr(String csr, String organizationId) throws IOException, CsrConflictException {
        try {
            Map body = new HashMap();
            body.put("csr", csr);
            // A null or empty organization id is left out of the JSON entirely rather than sent as
            // an empty value.
            if (organizationId != null && !organizationId.isEmpty()) {
                body.put("organizationId", organizationId);
            }
            HttpURLConnection conn = ((HttpHelper) connector).requestJson("POST", baseUrl + "cert/csr", new byte[][]{new Gson().toJson(body).getBytes(StandardCharsets.UTF_8)});
            // A 409 conflict is turned into CsrConflictException, carrying the "orgId" field from
            // the response body when that field is present and not JSON null, and null otherwise.
            if (conn.getResponseCode() == 409) {
                String errorBody = readResponseBody(conn);
                String orgId = null;
                try {
                    JsonObject json = JsonParser.parseString(errorBody).getAsJsonObject();
                    if (json.has("orgId") && !json.get("orgId").isJsonNull()) {
                        orgId = json.get("orgId").getAsString();
                    }
                } catch (Exception e) {
                    // a body that is not JSON leaves the organization id unknown
                }
                throw new CsrConflictException(orgId);
            }
            int status = conn.getResponseCode();
            if (status >= 400) {
                throw new Exception("Error sending CSR: " + conn.getResponseMessage());
            }
            return status;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The certificate text is written as the raw request body, and reading the response code sends
     * the request and returns the status without checking it.
     */
    public final int finalizeRegistration(String cert) throws Exception {
        HttpURLConnection conn = ((HttpHelper) connector).requestJson("POST", baseUrl + "cert/finalize-registration-2/", new byte[0][]);
        ((LockystarRequestAuthenticator) authenticator).authenticate(conn);
        // authenticate runs before the output stream is opened, because opening it connects and
        // request properties can no longer be changed after that.
        conn.setDoOutput(true);
        conn.getOutputStream().write(cert.getBytes(StandardCharsets.UTF_8));
        return conn.getResponseCode();
    }

    public final int requestKey(String email, String userJson) throws Exception {
        // Builds the body map by passing indexes 0 and 1 to two CollectorFunction instances, one
        // given the key names and one given the matching values.
        Map data = IntStream.range(0, 2).boxed().collect(Collectors.toMap(
                new CollectorFunction(1, new Object[]{"userProfile", "email"}),
                new CollectorFunction(3, new Object[]{userJson, email})));
        String jsonBody = new Gson().toJson(data);
        HttpURLConnection conn = ((HttpHelper) connector).requestJson("POST", baseUrl + "key/", new byte[0][]);
        ((LockystarRequestAuthenticator) authenticator).authenticate(conn);
        conn.setDoOutput(true);
        conn.getOutputStream().write(jsonBody.getBytes(StandardCharsets.UTF_8));
        return conn.getResponseCode();
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
