package cyd.boskoop.bridge;

/**
 * Kinds of the bridge messages. The ordinal is the "Type" number of the message JSON: 0 the
 * client's wrapped AES key and code, 1 the encrypted profile, 2 the server's public key.
 */
public enum MessageType {
    CONFIRMATION_CODE,
    PROFIL,
    PUBLICKEY,
    START
}
