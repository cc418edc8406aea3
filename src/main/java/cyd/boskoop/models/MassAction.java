/*
 * Names the three bulk operations: encrypt, decrypt and share.
 */
package cyd.boskoop.models;

public enum MassAction {

    ENCRYPT,
    DECRYPT,
    SHARE
}
