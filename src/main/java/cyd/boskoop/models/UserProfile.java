/*
 * Bindable, serializable profile of the user: device and user ids, name, contact details and
 * several key or certificate strings. Plain getters and setters store the values. The has methods
 * and isPhoneNumberNull treat null and the empty string alike. Some accessor names differ from
 * their fields: getUsername reads Name and getKeypair reads KeyPair.
 */
package cyd.boskoop.models;

import java.io.Serializable;
import java.util.UUID;

import androidx.databinding.BaseObservable;

public class UserProfile extends BaseObservable implements Serializable {

    private UUID DeviceId;

    private UUID Id;

    private String Name;

    private String Certificat;

    private String SigKeyPair;

    private String KemKeyPair;

    private String KeyPair;

    private String Email;

    private String PhoneNumber;

    public UserProfile() {
        super();
    }

    public UUID getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(UUID deviceId) {
        DeviceId = deviceId;
    }

    public UUID getId() {
        return Id;
    }

    public void setId(UUID id)
    {
        Id = id;
    }

    public String getUsername()
    {
        return Name;
    }

    public void setUsername(String username)
    {
        Name = username;
        // Only this setter notifies data-binding observers, using the literal property id 10; the
        // other setters notify nothing.
        notifyPropertyChanged(10);
    }

    public String getCertificat() {
        return Certificat;
    }

    public void setCertificat(String certificat) {
        Certificat = certificat;
    }

    public String getSigKeyPair() {
        return SigKeyPair;
    }

    public void setSigKeyPair(String sigKeyPair) {
        SigKeyPair = sigKeyPair;
    }

    public String getKemKeyPair() {
        return KemKeyPair;
    }

    public void setKemKeyPair(String kemKeyPair) {
        KemKeyPair = kemKeyPair;
    }

    public boolean hasKemKeyPair() {
        // Null or empty means absent, but a whitespace-only string counts as present; the two
        // checks below follow the same rule.
        return KemKeyPair != null && KemKeyPair.isEmpty() == false;
    }

    public boolean hasSigKeyPair() {
        return SigKeyPair != null && SigKeyPair.isEmpty() == false;
    }

    public boolean hasCertificate() {
        return Certificat != null && Certificat.isEmpty() == false;
    }

    public String getKeypair()  {
        return KeyPair;
    }

    public void setKeypair(String keyPair) {
        KeyPair = keyPair;
    }

    public String getEmail()  {
        return Email;
    }

    public void setEmail (String email)  {
        Email = email;
    }

    public String getPhoneNumber()  {
        return PhoneNumber;
    }

    public void setPhoneNumber (String phoneNumber)  {
        PhoneNumber = phoneNumber;
    }

    public boolean isPhoneNumberNull()
    {
        // True for null or an empty string; a string of spaces counts as a phone number here.
        return PhoneNumber == null || PhoneNumber.length() == 0;
    }


}
