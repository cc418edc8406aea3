/*
 * Checked exception with no message or state; only its type matters.
 */
package cyd.boskoop.exception;

public class WrongCertificateException extends Exception {

}
