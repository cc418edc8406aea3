/*
 * Bindable, serializable holder for two strings and the user's profile; none of its setters call
 * notifyPropertyChanged, so bound views are not told when these values change.
 */
package cyd.boskoop.models;

import java.io.Serializable;

import androidx.databinding.BaseObservable;

public class EncryptUser extends BaseObservable implements Serializable
{
    private String EncryptContacts;
    private String EncryptAccessToken;
    private UserProfile UserProfile;

    public EncryptUser()
    {
        super();
    }

    public String getEncryptContacts()
    {
        return EncryptContacts;
    }

    public void setEncryptContacts(String encryptContacts)
    {
        EncryptContacts = encryptContacts;
    }

    public String getEncryptAccessToken()
    {
        return EncryptAccessToken;
    }

    public void setEncryptAccessToken(String encryptAccessToken)
    {
        EncryptAccessToken = encryptAccessToken;
    }

    /**
     * The accessors are spelt UserProfil, while the field and its type are UserProfile.
     */
    public UserProfile getUserProfil() {
        return UserProfile;
    }

    public void setUserProfil(UserProfile userProfil) {
        this.UserProfile = userProfil;
    }
}
