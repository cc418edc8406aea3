/*
 * Serializable login record holding a login and a provider, read from JSON by Gson.
 */
package digit.apimanagement;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConnectionEntity implements Serializable {
    /**
     * Gson fills login from a "mail" key or, failing that, from "emailAddress".
     */
    @SerializedName(alternate = {"emailAddress"}, value = "mail")
    protected String login;
    protected String provider;

    public String getLogin() {
        return this.login;
    }

    public String getProvider() {
        return this.provider;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
