/*
 * Enumerates four scheme kinds: importing a profile, a contact or a certificate, and registering
 * an organization.
 */
package cyd.boskoop.tools;

public enum SchemeTypes {
    IMPORTPROFILE, IMPORTCONTACT, IMPORTCERTIFICAT, REGISTERORGANIZATION;
}
