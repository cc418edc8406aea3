/*
 * Names the two content formats, GCM and STREAM, as enum constants.
 */
package cyd.encryptor;

public enum CydContentFormat {
    GCM,
    STREAM
}
