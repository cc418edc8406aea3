package digit.apimanagement;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sharing permission of a drive file: who (emailAddress) may do what (role) on it. Gson fills
 * it from the provider's permission JSON; the OneDrive and Nextcloud readers set the fields
 * themselves.
 */
public class FilePermissionEntity implements Serializable {

    @SerializedName("id")
    protected String id;

    @SerializedName("emailAddress")
    protected String emailAddress;

    @SerializedName("role")
    protected String role;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
