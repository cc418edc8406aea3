/*
 * Signals a conflict while sending a CSR and hands the CSR data back to the catcher in csrData.
 */
package cyd.goldenrequestor.exceptions;

public class CsrConflictException extends Exception {

    public final String csrData;
    public CsrConflictException(String csrData) {
        super("Conflict while sending CSR");
        this.csrData = csrData;
    }
}
