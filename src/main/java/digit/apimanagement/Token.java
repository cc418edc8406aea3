/*
 * Serializable OAuth token record that Gson fills from a token reply, mapping snake_case JSON keys
 * onto the fields. Gson sets fields directly and skips setters, so expires_at comes only from an
 * "expires_at" key during parsing, while code that calls setExpires_in also recomputes the
 * absolute expiry. Only the access token is read by the Drive client.
 */
package digit.apimanagement;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Token implements Serializable {

    @SerializedName("access_token")
    private String access_token;
    @SerializedName("refresh_token")
    private String refresh_token;
    /**
     * Lifetime of the token in seconds, as given by the server.
     */
    @SerializedName("expires_in")
    private int expires_in;
    @SerializedName("token_type")
    private String token_type;
    @SerializedName("id_token")
    private String id_token;
    @SerializedName("account_id")
    private String account_id;
    @SerializedName("email")
    private String email;
    /**
     * The JSON key is "scope", singular, even though the field is named scopes.
     */
    @SerializedName("scope")
    private String scopes;
    /**
     * Has no SerializedName, so Gson fills it only from a "provider" key.
     */
    private String provider;
    /**
     * Absolute expiry in epoch seconds, set from the JSON or derived by setExpires_in.
     */
    @SerializedName("expires_at")
    private long expires_at;

    public Token() {

    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getEmail() {
        return email;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getId_token() {
        return id_token;
    }

    public String getProvider() {
        return provider;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getScopes() {
        return scopes;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpires_at(long expires_at) {
        this.expires_at = expires_at;
    }

    /**
     * Stores the lifetime and derives the expiry from the current time: at 1,700,000,000 seconds
     * with expires_in 3600, expires_at becomes 1,700,003,600.
     */
    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
        // Integer division drops the milliseconds, so the expiry is in whole epoch seconds like
        // expires_in.
        this.setExpires_at(System.currentTimeMillis() / 1_000L + expires_in);
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setScopes(String scopes) {
        this.scopes = scopes;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
