/*
 * Adds nothing to DecryptException; handlers catching DecryptException also catch it.
 */
package cyd.boskoop.exception;

import cyd.encryptor.exceptions.DecryptException;

public class TamperedFileException extends DecryptException {

}
