/*
 * Five file-kind constants: shared, crypted, available, uncrypted and default.
 */
package cyd.boskoop.models.enums;

public enum FileType {

    SHARED,
    CRYPTED,
    AVAILABLE,
    UNCRYPTED,
    DEFAULT

}
