/*
 * Holds a Nextcloud server, login name and app password, which Gson maps from JSON keys of the
 * same names.
 */
package digit.apimanagement.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NextcloudToken implements Serializable
{

    @SerializedName("server")
    String server;

    @SerializedName("loginName")
    String loginName;

    @SerializedName("appPassword")
    String appPassword;

    public String getAppPassword()
    {
        return appPassword;
    }

    public String getLoginName()
    {
        return loginName;
    }

    public String getServer()
    {
        return server;
    }

    public void setAppPassword(String appPassword)
    {
        this.appPassword = appPassword;
    }

    public void setLoginName(String loginName)
    {
        this.loginName = loginName;
    }

    public void setServer(String server)
    {
        this.server = server;
    }

    @Override
    public String toString()
    {
        // Joins the three values with "@@@" between them: server "s", login "u" and password "p"
        // give "s@@@u@@@p", and a null field appears as "null".
        return getServer() + "@@@" + getLoginName() + "@@@" + getAppPassword();
    }
}
