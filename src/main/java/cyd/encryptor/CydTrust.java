/*
 * Names five trust outcomes, from attested or signed to tampered or unverifiable.
 */
package cyd.encryptor;

public enum CydTrust {
    ATTESTED,
    SIGNED,
    UNATTESTED,
    TAMPERED,
    UNVERIFIABLE
}
