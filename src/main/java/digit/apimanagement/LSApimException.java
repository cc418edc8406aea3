/*
 * Checked exception with a fixed "File is too big" message; errorCode is always file_to_big.
 */
package digit.apimanagement;

public class LSApimException extends Exception{
    public enum ExceptionCode {
        file_to_big
    }

    public final ExceptionCode errorCode = ExceptionCode.file_to_big;

    public LSApimException() {
        super("File is too big");
    }
}
