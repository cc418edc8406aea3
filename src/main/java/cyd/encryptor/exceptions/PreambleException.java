/*
 * Checked exception that carries only a message for a preamble failure.
 */
package cyd.encryptor.exceptions;

public class PreambleException extends Exception {
  public PreambleException(String message) {
    super(message);
  }

}
