/*
 * Checked exception that carries only a message for a failed encryption.
 */
package cyd.encryptor.exceptions;

public class EncryptException extends Exception {
  public EncryptException(String message) {
    super(message);
  }

}
