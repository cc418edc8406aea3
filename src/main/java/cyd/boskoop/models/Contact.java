/*
 * Describes a contact: ids, email, name, phone, key material, certificate and attestation, with
 * JSON names set through Gson annotations, plus a list of drive mails and a remote flag. A static
 * check validates a drive mail's address against RegexManager.emailPattern. Instance checks test
 * whether the contact is empty, has a name or has valid drive mails. Equality holds when either
 * the id or the email matches, and the hash is constant to stay consistent with that.
 */
package cyd.boskoop.models;

import com.google.gson.annotations.SerializedName;

import cyd.boskoop.managers.RegexManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import unnamed.DriveMailPredicate;

public class Contact implements Serializable {


    @SerializedName("Id")
    private UUID id;

    @SerializedName("Email")
    private String email;

    @SerializedName("Name")
    private String name;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("PublicKey")
    private String publicKey;

    @SerializedName("KyberPublicKey")
    private String kyberPublicKey;

    @SerializedName("SigningCertificate")
    private String signingCertificate;
    @SerializedName("Attestation")
    private String attestation;

    /**
     * No SerializedName here or on remote, so their JSON names come from the Gson field naming in
     * use.
     */
    private ArrayList<DriveMail> driveMails;

    private boolean remote = false;


    /**
     * Check if it is valid.
     *
     * @param m The object to check.
     * @return True if our drive mail is valid.
     */
    public static boolean isValidDriveMail(DriveMail m) {
        return checkDriveMail(m);
    }

    private static boolean checkDriveMail(DriveMail m) {

        if (m.getMail() == null
                || RegexManager.emailPattern.matcher(m.getMail()).matches() == false) {
            return false;
        }

        return true;
    }


    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    /*
        For object comparison
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;
        // Two contacts are equal when either the id or the email matches; a contact without an
        // email (one made in the edit form) matches by its id only.
        return Objects.equals(id, contact.id) || (email != null && email.equals(contact.email));
    }

    @Override
    public int hashCode() {

        // Equality matches on the id or the email alone, so the hash cannot depend on either.
        return 0;
    }





    /*
      Getters and setters
   */
    public String getAttestation() {
        return attestation;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this contact.
     */
    public ArrayList<DriveMail> getDriveMails() {
        return driveMails;
    }

    public String getEmail() {
        return email;
    }

    public UUID getId() {
        return id;
    }

    public String getKyberPublicKey() {
        return kyberPublicKey;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSigningCertificate() {
        return signingCertificate;
    }

    /*
        Validity checks
     */
    public boolean isContactEmpty() {

        // Name, Kyber key, certificate and attestation are not checked, so a contact holding only
        // a name counts as empty.
        return id == null
                && email == null
                && phoneNumber == null
                && publicKey == null
                && driveMails == null;
    }

    public boolean isContactNameValid() {
        // Whitespace is trimmed first: "  " is invalid, " Ann" is valid.
        return getName() != null
                && getName().trim().length() >= 1;
    }

    public boolean isDriveMailsValid() {

        // A null list fails, but an empty list passes because allMatch is true on an empty stream.
        return driveMails != null
                && driveMails.stream().allMatch(new DriveMailPredicate(2));
    }

    public void setAttestation(String attestation) {
        this.attestation = attestation;
    }



    public void setDriveMails(ArrayList<DriveMail> driveMails) {
        this.driveMails = driveMails;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setKyberPublicKey(String kyberPublicKey) {
        this.kyberPublicKey = kyberPublicKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSigningCertificate(String signingCertificate) {
        this.signingCertificate = signingCertificate;
    }
}
